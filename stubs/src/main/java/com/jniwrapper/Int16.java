/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class Int16 extends IntegerParameter
{
    public Int16()
    {
        this(0);
    }

    public Int16(long value)
    {
        super(2, true, value);
    }
}
