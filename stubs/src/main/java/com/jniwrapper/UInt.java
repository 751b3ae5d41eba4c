/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class UInt extends IntegerParameter
{
    public UInt()
    {
        this(0);
    }

    public UInt(long value)
    {
        super(4, false, value);
    }
}
