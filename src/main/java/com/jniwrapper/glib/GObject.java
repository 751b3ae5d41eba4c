/*
 * Mirrors the leading fields of the native GObject instance structure so that a pointer can be
 * read as one, and exposes g_object_ref on raw pointers.
 */
package com.jniwrapper.glib;

import com.jniwrapper.Function;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.glib.gtypes.GTypeInstance;

public class GObject extends Structure
{
  private final GTypeInstance gTypeInstance = new GTypeInstance();
  private UInt32 refCount = new UInt32();
  private Pointer.Void qdata = new Pointer.Void();

  private static final Function g_object_ref = GLib.getFunction("g_object_ref");

  /**
   * Takes a new native reference on the object and returns the pointer that g_object_ref hands
   * back.
   */
  public static final Pointer.Void addRef(Pointer.Void ref)
  {
    final Pointer.Void result = new Pointer.Void();
    g_object_ref.invoke(result, ref);
    return result;
  }

  public GObject()
  {
    // Field order must match the native layout: type instance, reference count, then qdata.
    init(new Parameter[]{
      gTypeInstance,
      refCount,
      qdata
    });
  }
}
