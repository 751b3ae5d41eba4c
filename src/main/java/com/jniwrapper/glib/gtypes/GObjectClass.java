package com.jniwrapper.glib.gtypes;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.Structure;
import com.jniwrapper.ULongInt;

/**
 * Native layout of GObjectClass.
 */
public class GObjectClass extends Structure
{
  public GObjectClass()
  {
    // The first field takes the place of the embedded GTypeClass, whose only member is g_type. The
    // three pdummy pointers pad the tail to the native size; removing them shrinks the struct.
    init(new Parameter[]{
      new GType(),          // g_type_class.g_type
      new Pointer.Void(),   // construct_properties
      new Pointer.Void(),   // constructor
      new Pointer.Void(),   // set_property
      new Pointer.Void(),   // get_property
      new Pointer.Void(),   // dispose
      new Pointer.Void(),   // finalize
      new Pointer.Void(),   // dispatch_properties_changed
      new Pointer.Void(),   // notify
      new Pointer.Void(),   // constructed
      new ULongInt(),       // flags
      new ULongInt(),       // n_construct_properties
      new Pointer.Void(),   // pspecs
      new ULongInt(),       // n_pspecs
      new PrimitiveArray(Pointer.Void.class, 3) // pdummy
    });
  }
}
