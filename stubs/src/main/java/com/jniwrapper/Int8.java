/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class Int8 extends IntegerParameter
{
    public Int8()
    {
        this(0);
    }

    public Int8(long value)
    {
        super(1, true, value);
    }
}
