/*
 * Lays out the ten GTypeInfo fields in the exact order of the constructor arguments, so callers
 * must pass them in native field order.
 */
package com.jniwrapper.glib.gtypes;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt16;

/**
 * Native layout of GTypeInfo, which g_type_register_static reads.
 */
public class GTypeInfo extends Structure
{
  public GTypeInfo(UInt16 classSize, Pointer.Void baseInit, Pointer.Void baseFinalize, Pointer.Void classInit,
                   Pointer.Void classFinalize, Pointer.Void classData, UInt16 instanceSize, UInt16 nPreallocs,
                   Pointer.Void instanceInit, Pointer.Void valueTable)
  {
    // classSize, instanceSize and nPreallocs are 16-bit, matching the native guint16 fields; the
    // rest are pointers.
    init(new Parameter[]{ classSize, baseInit, baseFinalize, classInit, classFinalize, classData, instanceSize,
      nPreallocs, instanceInit, valueTable });
  }
}
