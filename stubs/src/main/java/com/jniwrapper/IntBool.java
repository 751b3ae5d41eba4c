/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class IntBool extends IntegerParameter
{
    public IntBool()
    {
        this(0);
    }

    public IntBool(long value)
    {
        super(4, true, value);
    }

    public IntBool(boolean value)
    {
        this(value ? 1 : 0);
    }

    public boolean getBooleanValue()
    {
        return getValue() != 0;
    }
}
