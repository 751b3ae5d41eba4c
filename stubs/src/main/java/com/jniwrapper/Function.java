/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * A native function.
 */
public class Function
{
    private final com.sun.jna.Function function;

    Function(com.sun.jna.Function function)
    {
        this.function = function;
    }

    /**
     * Calls the function with the arguments; the return holder, when not null, takes the result.
     */
    public void invoke(Parameter returnHolder, Parameter... args)
    {
        Object[] arguments = new Object[args.length];
        for (int i = 0; i < args.length; i++)
        {
            arguments[i] = args[i].toArgument();
        }
        Object result;
        try
        {
            result = function.invoke(returnHolder == null ? void.class : returnHolder.nativeType(), arguments);
        }
        catch (RuntimeException e)
        {
            throw new FunctionExecutionException(function.getName() + " failed: " + e, e);
        }
        if (returnHolder != null)
        {
            returnHolder.fromNative(result);
        }
    }
}
