/*
 * Loads the cairo shared library once, when the class initializes, and hands out its native
 * functions by name to the cairo wrappers.
 */
package com.jniwrapper.cairo;

import com.jniwrapper.Function;
import com.jniwrapper.Library;
import com.jniwrapper.linux.utils.LinuxLibraryLoader;

/**
 * GTK+ 2d rendering library cairo wrapper.
 */
public class CairoLib {

    private static final Library lib = new LinuxLibraryLoader("libcairo").loadLibrary();

    public static Function getFunction(String functionName) {
        return lib.getFunction(functionName);
    }
}
