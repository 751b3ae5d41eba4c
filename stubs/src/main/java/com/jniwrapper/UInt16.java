/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class UInt16 extends IntegerParameter
{
    public UInt16()
    {
        this(0);
    }

    public UInt16(long value)
    {
        super(2, false, value);
    }
}
