/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class FunctionExecutionException extends RuntimeException
{
    public FunctionExecutionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
