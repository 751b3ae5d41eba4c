/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class Int32 extends IntegerParameter
{
    public Int32()
    {
        this(0);
    }

    public Int32(long value)
    {
        super(4, true, value);
    }
}
