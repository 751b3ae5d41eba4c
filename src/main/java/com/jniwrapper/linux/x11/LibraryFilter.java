package com.jniwrapper.linux.x11;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names of a shared library, "lib" + name + ".so" with or without a version
 * suffix.
 */
public class LibraryFilter implements FilenameFilter
{
    private final String _prefix;

    public LibraryFilter(String name)
    {
        _prefix = "lib" + name + ".so";
    }

    public boolean accept(File dir, String name)
    {
        // For "X11", libX11.so and libX11.so.6 pass, but libX11.sox does not.
        return name.equals(_prefix) || name.startsWith(_prefix + ".");
    }
}
