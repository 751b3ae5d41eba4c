package com.jniwrapper.glib.gio;

import com.jniwrapper.Function;
import com.jniwrapper.Library;
import com.jniwrapper.linux.utils.LinuxLibraryLoader;

/**
 * This class stands for native gio library
 */
@SuppressWarnings({"JavaDoc"})
class GIOLib
{
  /**
   * Loaded native gio library.
   */
  private static final Library gio = new LinuxLibraryLoader("libgio-2.0.so").loadLibrary();

  /**
   * Return function with given name
   *
   * @param functionName given function name
   *
   * @return Function with given name
   * @throws NoSuchFunctionException exception
   */
  public static Function getFunction(String functionName)
  {
    return gio.getFunction(functionName);
  }
}
