/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class SingleFloat extends Parameter
{
    public SingleFloat(float value)
    {
        memory().setFloat(0, value);
    }

    public int getLength()
    {
        return 4;
    }

    public float getValue()
    {
        return memory().getFloat(0);
    }

    Object toArgument()
    {
        return getValue();
    }

    Class<?> nativeType()
    {
        return float.class;
    }

    void fromNative(Object value)
    {
        memory().setFloat(0, (Float) value);
    }
}
