/*
 * Models a GTypeInstance as a structure with one pointer field, its class pointer.
 */
package com.jniwrapper.glib.gtypes;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;

/**
 * Native layout: GTypeClass *g_class.
 */
public class GTypeInstance extends Structure
{
  public GTypeInstance()
  {
    init(new Parameter[]{ new Pointer.Void() });
  }
}
