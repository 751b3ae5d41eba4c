/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class NoSuchFunctionException extends RuntimeException
{
    public NoSuchFunctionException(String message)
    {
        super(message);
    }
}
