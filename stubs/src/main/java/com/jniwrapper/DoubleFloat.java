/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class DoubleFloat extends Parameter
{
    public DoubleFloat(double value)
    {
        memory().setDouble(0, value);
    }

    public int getLength()
    {
        return 8;
    }

    public double getValue()
    {
        return memory().getDouble(0);
    }

    Object toArgument()
    {
        return getValue();
    }

    Class<?> nativeType()
    {
        return double.class;
    }

    void fromNative(Object value)
    {
        memory().setDouble(0, (Double) value);
    }
}
