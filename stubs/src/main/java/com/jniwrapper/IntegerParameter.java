/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * An integer type whose value reads and writes as a long.
 */
public abstract class IntegerParameter extends NativeInteger
{
    IntegerParameter(int size, boolean signed, long value)
    {
        super(size, signed, value);
    }

    public long getValue()
    {
        return get();
    }

    public void setValue(long value)
    {
        set(value);
    }
}
