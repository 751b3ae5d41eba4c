/*
 * Resolves the GDK X11 shared library through the loader and looks up native functions and
 * variables in it by name.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.Function;
import com.jniwrapper.Library;
import com.jniwrapper.Parameter;
import com.jniwrapper.linux.utils.LinuxLibraryLoader;

import java.io.IOException;

/**
 * Basic gdk lib loader
 */
public class GdkLib {

    private final static LinuxLibraryLoader loader =
            new LinuxLibraryLoader("libgdk-x11-2.0");

    /**
     * Fills variable with the value of the named native variable.
     */
    public static <T extends Parameter> void getVarible(
            String name, T variable) {
        getLibrary().getVariable(name, variable);
    }

    public static Function getFunction(String name) {
        return getLibrary().getFunction(name);
    }

    /**
     * Every call resolves the file's canonical path and builds a new Library from it; an
     * IOException while resolving becomes a RuntimeException.
     */
    private static Library getLibrary() {
        String canonicalPath;
        try {
            canonicalPath = loader.getLibraryFile().getCanonicalPath();
        } catch (IOException e) {
            throw new RuntimeException("Cannot find libgdk-x11-2.0 library in system path.");
        }
        return new Library(canonicalPath);
    }
}
