/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class Int extends IntegerParameter
{
    public Int()
    {
        this(0);
    }

    public Int(long value)
    {
        super(4, true, value);
    }
}
