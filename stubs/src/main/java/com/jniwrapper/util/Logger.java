/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper.util;

/**
 * A logger per class, over java.util.logging.
 */
public class Logger
{
    private final java.util.logging.Logger logger;

    private Logger(String name)
    {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getInstance(Class<?> type)
    {
        return new Logger(type.getName());
    }

    public void debug(String message)
    {
        logger.fine(message);
    }
}
