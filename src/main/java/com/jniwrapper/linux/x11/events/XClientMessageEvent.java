package com.jniwrapper.linux.x11.events;

import com.jniwrapper.Bool;
import com.jniwrapper.Int;
import com.jniwrapper.LongInt;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.Structure;
import com.jniwrapper.ULongInt;
import com.jniwrapper.linux.x11.Atom;
import com.jniwrapper.linux.x11.Window;

/**
 * Mirrors Xlib's XClientMessageEvent {type, serial, send_event, display, window, message_type,
 * format, data}; the field order in init defines the memory layout.
 */
public class XClientMessageEvent extends Structure
{
    /**
     * The data union {char b[20]; short s[10]; long l[5];}, of which only l is used.
     */
    public static class Data extends Structure
    {
        /**
         * l is the largest union member: 5 × 4 = 20 bytes with a 32-bit long, 5 × 8 = 40 with a
         * 64-bit one. Mapping only l therefore still gives the union its full size.
         */
        private final PrimitiveArray _l = new PrimitiveArray(LongInt.class, 5);

        public Data()
        {
            init(new Parameter[]{_l});
        }

        /**
         * Returns the five longs, a view on the data's memory.
         */
        public PrimitiveArray getL()
        {
            return _l;
        }
    }

    private final Int _type = new Int();
    private final Window _window = new Window();
    private final Atom _messageType = new Atom();
    private final Int _format = new Int();
    private final Data _data = new Data();

    public XClientMessageEvent()
    {
        init(new Parameter[]{
                _type,
                new ULongInt(),     // serial
                new Bool(),         // send_event
                new Pointer.Void(), // display
                _window,
                _messageType,
                _format,
                _data
        });
    }

    public void setTypeValue(long type)
    {
        _type.setValue(type);
    }

    public Window getWindow()
    {
        return _window;
    }

    public Atom getMessage_type()
    {
        return _messageType;
    }

    public void setMessage_type(Atom messageType)
    {
        // Copies the atom value so _messageType stays the field bound into this event's memory.
        _messageType.setValue(messageType.getValue());
    }

    public Int getFormat()
    {
        return _format;
    }

    /**
     * X reads format (8, 16 or 32) to choose bytes, shorts or longs in data; only 32 matches the l
     * view kept here.
     */
    public void setFormatValue(int format)
    {
        _format.setValue(format);
    }

    public Data getData()
    {
        return _data;
    }

    /**
     * Copies the values into data.l, element by element.
     */
    public void setData(PrimitiveArray values)
    {
        PrimitiveArray l = _data.getL();
        // Callers must pass at most five values, since the loop runs to values' count, not l's.
        // With fewer, the remaining elements of l keep what they held.
        for(int i = 0; i < values.getElementCount(); i++)
        {
            l.setElement(i, values.getElement(i));
        }
    }
}
