/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

import com.sun.jna.NativeLibrary;

import java.io.File;

/**
 * A shared library, loaded by path, from the DefaultLibraryLoader folders, or by the system's rules.
 */
public class Library
{
    private final NativeLibrary library;

    public Library(String nameOrPath)
    {
        String path = new File(nameOrPath).exists() ? nameOrPath : DefaultLibraryLoader.getInstance().find(nameOrPath);
        try
        {
            library = NativeLibrary.getInstance(path);
        }
        catch (UnsatisfiedLinkError e)
        {
            throw new LibraryNotFoundException("Library " + nameOrPath + " not found: " + e.getMessage());
        }
    }

    public Function getFunction(String name)
    {
        try
        {
            return new Function(library.getFunction(name));
        }
        catch (UnsatisfiedLinkError e)
        {
            throw new NoSuchFunctionException("Function " + name + " not found in " + library.getName());
        }
    }

    /**
     * Copies the variable's bytes into the parameter.
     */
    public void getVariable(String name, Parameter value)
    {
        com.sun.jna.Pointer address;
        try
        {
            address = library.getGlobalVariableAddress(name);
        }
        catch (UnsatisfiedLinkError e)
        {
            throw new NoSuchFunctionException("Variable " + name + " not found in " + library.getName());
        }
        value.memory().write(0, address.getByteArray(0, value.getLength()), 0, value.getLength());
    }
}
