/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * An array of parameters laid out one after the other.
 */
public class ComplexArray extends Structure
{
    public ComplexArray(Parameter[] values)
    {
        init(values);
    }
}
