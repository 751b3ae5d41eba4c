/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class UInt32 extends IntegerParameter
{
    public UInt32()
    {
        this(0);
    }

    public UInt32(long value)
    {
        super(4, false, value);
    }
}
