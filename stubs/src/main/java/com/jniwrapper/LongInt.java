/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class LongInt extends IntegerParameter
{
    public LongInt()
    {
        this(0);
    }

    public LongInt(long value)
    {
        super(8, true, value);
    }
}
