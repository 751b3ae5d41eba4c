/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

import com.sun.jna.CallbackProxy;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Java method that native code calls through a function pointer. When it is called the params
 * receive the arguments, callback() runs and the return value's value is returned; when callback()
 * throws, the calling thread's uncaught-exception handler gets it. It stays callable until dispose().
 */
public abstract class Callback extends Parameter
{
    private static final Set<Callback> live = ConcurrentHashMap.newKeySet();

    private CallbackProxy proxy;

    protected void init(final Parameter[] params, final Parameter returnValue)
    {
        final Class<?>[] types = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++)
        {
            types[i] = params[i].nativeType();
        }
        proxy = new CallbackProxy()
        {
            public Object callback(Object[] args)
            {
                for (int i = 0; i < params.length; i++)
                {
                    params[i].fromNative(args[i]);
                }
                try
                {
                    Callback.this.callback();
                }
                catch (Throwable t)
                {
                    // A throw must not reach the native caller: report it and return as if the call had ended.
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
                }
                return returnValue == null ? null : returnValue.toArgument();
            }

            public Class<?>[] getParameterTypes()
            {
                return types;
            }

            public Class<?> getReturnType()
            {
                return returnValue == null ? void.class : returnValue.nativeType();
            }
        };
        live.add(this);
    }

    public abstract void callback();

    public void dispose()
    {
        live.remove(this);
    }

    public int getLength()
    {
        return 8;
    }

    Object toArgument()
    {
        return proxy;
    }
}
