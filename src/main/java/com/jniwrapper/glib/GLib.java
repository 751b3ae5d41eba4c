/*
 * Loads the glib, gobject and gmodule shared libraries when the class initialises and resolves
 * native functions by name, trying glib first, then gobject, then gmodule.
 */
package com.jniwrapper.glib;

import com.jniwrapper.Function;
import com.jniwrapper.Library;
import com.jniwrapper.NoSuchFunctionException;
import com.jniwrapper.linux.utils.LinuxLibraryLoader;

public class GLib
{
  private static Library glib = new LinuxLibraryLoader("libglib-2.0").loadLibrary();
  private static Library gobject = new LinuxLibraryLoader("libgobject-2.0").loadLibrary();
  private static Library gmodule = new LinuxLibraryLoader("libgmodule-2.0").loadLibrary();

  public static Function getFunction(String name)
  {
    Function result = null;
    try
    {
      result = glib.getFunction(name);
    }
    catch (NoSuchFunctionException e)
    {
      try
      {
        result = gobject.getFunction(name);
      }
      catch (NoSuchFunctionException e1)
      {
        // The last library is tried outside any catch, so a name missing from all three libraries
        // raises its NoSuchFunctionException to the caller.
        result = gmodule.getFunction(name);
      }
    }
    return result;
  }
}
