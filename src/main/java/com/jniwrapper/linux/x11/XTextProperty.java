package com.jniwrapper.linux.x11;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.ULongInt;

/**
 * Mirrors Xlib's XTextProperty {value, encoding, format, nitems}; the field order in init defines
 * the memory layout.
 */
public class XTextProperty extends Structure
{
    /**
     * Must stay the first field in init, since Xlib puts value at offset zero of the struct.
     */
    private final Pointer _value = new Pointer(new AnsiString(), true);

    public XTextProperty()
    {
        // encoding, format and nitems are kept only to give the struct its Xlib size and offsets;
        // nothing here reads them.
        init(new Parameter[]{
                _value,
                new Atom(),    // encoding
                new Int(),     // format
                new ULongInt() // nitems
        });
    }

    /**
     * Returns the text that value points at, or null when value is NULL.
     */
    public AnsiString getValueReferencedObject()
    {
        if(_value.isNull())
        {
            return null;
        }
        return (AnsiString)_value.getReferencedObject();
    }
}
