package com.jniwrapper.linux.x11.events;

import com.jniwrapper.Bool;
import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.ULongInt;
import com.jniwrapper.linux.x11.Window;

/**
 * Mirrors Xlib's XAnyEvent {type, serial, send_event, display, window}; the field order in init
 * defines the memory layout.
 */
public class XAnyEvent extends Structure
{
    private final Int _type = new Int();
    private final Window _window = new Window();

    public XAnyEvent()
    {
        // The unnamed fields exist only to put window at its Xlib offset after type.
        init(new Parameter[]{
                _type,
                new ULongInt(),     // serial
                new Bool(),         // send_event
                new Pointer.Void(), // display
                _window
        });
    }

    public void setTypeValue(long type)
    {
        _type.setValue(type);
    }

    public void setWindow(Window window)
    {
        // Copies the XID into _window instead of replacing it, because _window is the instance
        // bound into this structure's memory.
        _window.setValue(window.getValue());
    }
}
