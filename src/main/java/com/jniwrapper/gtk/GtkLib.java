/*
 * Looks up GTK 2 X11 library functions by name. Each call asks the loader for the library file,
 * opens a Library on its canonical path and returns the named function. An I/O error while
 * resolving the path becomes a RuntimeException.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.Function;
import com.jniwrapper.Library;
import com.jniwrapper.linux.utils.LinuxLibraryLoader;

import java.io.IOException;

@SuppressWarnings({ "UnusedDeclaration" })
public final class GtkLib
{
  private final static LinuxLibraryLoader loader = new LinuxLibraryLoader("libgtk-x11-2.0");

  public static Function getFunction(String functionName)
  {
    final String canonicalPath;
    try
    {
      canonicalPath = loader.getLibraryFile().getCanonicalPath();
    }
    catch (IOException e)
    {
      throw new RuntimeException("Cannot find libgtk-x11-2.0 library in system path.");
    }

    final Library library = new Library(canonicalPath);
    return library.getFunction(functionName);
  }
}
