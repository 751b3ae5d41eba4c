package com.jniwrapper.linux.x11;

import com.jniwrapper.Pointer;

/**
 * Pointer to a Window (Window*), through which native code writes a window id.
 */
public class WindowPointer extends Pointer
{
    /**
     * The Window passed in receives whatever id native code writes.
     */
    public WindowPointer(Window window)
    {
        super(window);
    }
}
