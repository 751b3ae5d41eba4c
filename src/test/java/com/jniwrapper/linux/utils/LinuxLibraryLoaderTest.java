/*
 * Checks that LinuxLibraryLoader finds each library of the GTK stack by bare name, loads it and
 * resolves a known symbol from it, and that it takes a full path as is and fails on an unknown
 * name.
 */
package com.jniwrapper.linux.utils;

import org.junit.Test;

import java.io.File;
import java.io.FileNotFoundException;

import static org.junit.Assert.*;

public class LinuxLibraryLoaderTest
{
  @Test
  public void findsAndLoadsEachLibraryByName()
  {
    // Pairs of library name and a function it exports, walked two at a time.
    String[] libs = {"libgtk-x11-2.0", "gtk_init", "libgdk-x11-2.0", "gdk_init", "libglib-2.0", "g_malloc",
        "libgobject-2.0", "g_object_new", "libgmodule-2.0", "g_module_open", "libgthread-2.0", "g_thread_init",
        "libcairo", "cairo_create", "libgio-2.0", "g_file_new_for_path"};
    for (int i = 0; i < libs.length; i += 2)
    {
      LinuxLibraryLoader loader = new LinuxLibraryLoader(libs[i]);
      // libcairo must not take a sibling such as libcairo-gobject
      assertTrue(loader.getLibraryFile().getName().startsWith(libs[i] + ".so"));
      assertNotNull(loader.loadLibrary().getFunction(libs[i + 1]));
    }
  }

  @Test
  public void takesAPathAsGivenAndRejectsAnUnknownName()
  {
    File gtk = new LinuxLibraryLoader("libgtk-x11-2.0").getLibraryFile();
    // Passing the found file's own path gives back the same file.
    assertEquals(gtk, new LinuxLibraryLoader(gtk.getPath()).getLibraryFile());
    // An unknown name fails in the constructor with a RuntimeException caused by
    // FileNotFoundException.
    RuntimeException e = assertThrows(RuntimeException.class, () -> new LinuxLibraryLoader("libno-such-lib-2.0"));
    assertTrue(e.getCause() instanceof FileNotFoundException);
  }
}
