/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class ULongInt extends IntegerParameter
{
    public ULongInt()
    {
        this(0);
    }

    public ULongInt(long value)
    {
        super(8, false, value);
    }

    public ULongInt(ULongInt value)
    {
        this(value.getValue());
    }
}
