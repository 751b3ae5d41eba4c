package com.jniwrapper.linux.x11;

/**
 * X window id (Xlib's Window), an XID.
 */
public class Window extends XID
{
    public Window()
    {
    }

    /**
     * Stores the raw id; 0 is Xlib's None.
     */
    public Window(long value)
    {
        setValue(value);
    }

    /**
     * Copies the value of another XID.
     */
    public Window(XID xid)
    {
        super(xid);
    }
}
