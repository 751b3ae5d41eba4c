package com.jniwrapper.linux.x11.events;

import com.jniwrapper.LongInt;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.Structure;

/**
 * Mirrors Xlib's XEvent union (24 longs). The typed events are views on this event's memory.
 */
public class XEvent extends Structure
{
    private XAnyEvent _xany;
    private XClientMessageEvent _xclient;

    public XEvent()
    {
        // 24 longs is the size of Xlib's pad member, which sizes the whole union: 96 bytes with a
        // 32-bit long, 192 with a 64-bit one.
        init(new Parameter[]{new PrimitiveArray(LongInt.class, 24)});
    }

    public XAnyEvent getXany()
    {
        // Each view is built once and cached, so repeated calls return the same object over the
        // same memory.
        if(_xany == null)
        {
            _xany = new XAnyEvent();
            view(_xany);
        }
        return _xany;
    }

    public XClientMessageEvent getXclient()
    {
        if(_xclient == null)
        {
            _xclient = new XClientMessageEvent();
            view(_xclient);
        }
        return _xclient;
    }

    /**
     * Rebinds the structure onto this event's memory.
     */
    private void view(Structure structure)
    {
        Pointer view = new Pointer(structure, true);
        new Pointer(this).castTo(view);
    }
}
