/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

import com.sun.jna.Memory;

/**
 * A typed view on native memory of the C size of its type.
 */
public abstract class Parameter
{
    /** Where the value lives: the parameter's own block, or a view into a structure or native memory. */
    com.sun.jna.Pointer memory;

    public abstract int getLength();

    int getAlignment()
    {
        return getLength();
    }

    /** The memory holding the value, allocated zeroed on first use. */
    com.sun.jna.Pointer memory()
    {
        if (memory == null)
        {
            Memory block = new Memory(Math.max(1, getLength()));
            block.clear();
            memory = block;
        }
        return memory;
    }

    /** Moves the value to another place; with copy, the current value is written there first. */
    void bind(com.sun.jna.Pointer place, boolean copy)
    {
        if (copy && getLength() > 0)
        {
            place.write(0, memory().getByteArray(0, getLength()), 0, getLength());
        }
        memory = place;
    }

    /** The value handed to a native call: by default the address of the parameter's own memory. */
    Object toArgument()
    {
        return memory();
    }

    /** The Java type in which JNA returns this value, or passes it to a callback. */
    Class<?> nativeType()
    {
        return com.sun.jna.Pointer.class;
    }

    /** Takes a value that native code returned, or passed to a callback. */
    void fromNative(Object value)
    {
        throw new UnsupportedOperationException(getClass().getName() + " can't take a native value");
    }

    static long address(com.sun.jna.Pointer pointer)
    {
        return com.sun.jna.Pointer.nativeValue(pointer);
    }

    static com.sun.jna.Pointer pointerAt(long address)
    {
        return address == 0 ? null : new com.sun.jna.Pointer(address);
    }
}
