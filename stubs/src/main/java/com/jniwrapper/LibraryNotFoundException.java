/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

public class LibraryNotFoundException extends RuntimeException
{
    public LibraryNotFoundException(String message)
    {
        super(message);
    }
}
