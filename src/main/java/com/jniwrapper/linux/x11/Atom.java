package com.jniwrapper.linux.x11;

import com.jniwrapper.ULongInt;

/**
 * X atom, held as an unsigned C long.
 */
public class Atom extends ULongInt
{
    /**
     * Zero, which Xlib uses as None for atoms.
     */
    public Atom()
    {
    }

    public Atom(long value)
    {
        super(value);
    }
}
