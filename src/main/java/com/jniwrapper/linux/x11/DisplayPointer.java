package com.jniwrapper.linux.x11;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Bool;
import com.jniwrapper.Pointer;

/**
 * Pointer to an Xlib Display.
 */
public class DisplayPointer extends Pointer.Void
{
    /**
     * Stays 0 until a display opens, and stays 0 if XOpenDisplay fails.
     */
    private static long _defaultDisplay;
    private static boolean _defaultDisplayOpened = false;

    /**
     * The process's default display: the connection to $DISPLAY, opened on first use and shared by
     * every instance made with this constructor. The connection is synchronous, so requests reach
     * the server without a flush. NULL if the display could not be opened.
     */
    public DisplayPointer()
    {
        super(getDefaultDisplay());
    }

    public DisplayPointer(long address)
    {
        super(address);
    }

    /**
     * Synchronized so that concurrent first calls open only one connection.
     */
    private static synchronized long getDefaultDisplay()
    {
        if(!_defaultDisplayOpened)
        {
            // Set before the attempt, so a failed open is not retried; later calls return 0.
            _defaultDisplayOpened = true;

            Xlib xlib = Xlib.getInstance();
            Pointer.Void display = new Pointer.Void();
            // XOpenDisplay(NULL) connects to the display named by $DISPLAY.
            xlib.getFunction(Xlib.FUNCTION_XOpenDisplay).invoke(display, new AnsiString(null));
            if(!display.isNull())
            {
                xlib.getFunction("XSynchronize").invoke(null, display, new Bool(true));
                _defaultDisplay = display.getValue();
            }
        }
        return _defaultDisplay;
    }
}
