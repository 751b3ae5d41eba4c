/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper.util;

import com.jniwrapper.Function;
import com.jniwrapper.Library;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A library whose functions are looked up once each, by name.
 */
public class FunctionCache
{
    private final Library library;
    private final Map<String, Function> functions = new ConcurrentHashMap<String, Function>();

    public FunctionCache(String libraryName)
    {
        library = new Library(libraryName);
    }

    public Function getFunction(String name)
    {
        return functions.computeIfAbsent(name, library::getFunction);
    }
}
