/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * An integer of 1, 2, 4 or 8 bytes, passed to native code by value.
 */
abstract class NativeInteger extends Parameter
{
    private final int size;
    private final boolean signed;

    NativeInteger(int size, boolean signed, long value)
    {
        this.size = size;
        this.signed = signed;
        set(value);
    }

    public int getLength()
    {
        return size;
    }

    long get()
    {
        com.sun.jna.Pointer m = memory();
        switch (size)
        {
            case 1:
                return signed ? m.getByte(0) : m.getByte(0) & 0xFFL;
            case 2:
                return signed ? m.getShort(0) : m.getShort(0) & 0xFFFFL;
            case 4:
                return signed ? m.getInt(0) : m.getInt(0) & 0xFFFFFFFFL;
            default:
                return m.getLong(0);
        }
    }

    void set(long value)
    {
        com.sun.jna.Pointer m = memory();
        switch (size)
        {
            case 1:
                m.setByte(0, (byte) value);
                break;
            case 2:
                m.setShort(0, (short) value);
                break;
            case 4:
                m.setInt(0, (int) value);
                break;
            default:
                m.setLong(0, value);
        }
    }

    Object toArgument()
    {
        long value = get();
        switch (size)
        {
            case 1:
                return (byte) value;
            case 2:
                return (short) value;
            case 4:
                return (int) value;
            default:
                return value;
        }
    }

    Class<?> nativeType()
    {
        switch (size)
        {
            case 1:
                return byte.class;
            case 2:
                return short.class;
            case 4:
                return int.class;
            default:
                return long.class;
        }
    }

    void fromNative(Object value)
    {
        set(((Number) value).longValue());
    }
}
