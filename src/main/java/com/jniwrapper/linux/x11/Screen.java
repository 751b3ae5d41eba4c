package com.jniwrapper.linux.x11;

import com.jniwrapper.Int;

/**
 * Screen number of a display, passed to Xlib as a C int.
 */
public class Screen extends Int
{
    /**
     * Screen 0 is a display's first screen; the number is not range-checked here.
     */
    public Screen(int screenNumber)
    {
        super(screenNumber);
    }
}
