/*
 * Registers a GLib object type derived from G_TYPE_OBJECT whose class and instance sizes come from
 * Java Structure layouts. getType measures a class layout, a GObjectClass followed by one pointer,
 * and an instance layout holding one GObject. It puts both sizes in a GTypeInfo, registers the
 * type, and keeps the resulting GType in a static field that is read and written under the class
 * lock.
 */
package com.jniwrapper.glib.gtypes;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Function;
import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt16;
import com.jniwrapper.glib.GLib;
import com.jniwrapper.glib.GObject;

@SuppressWarnings({ "UnusedDeclaration" })
public class GJavaObject extends Structure
{
  private static class _GJavaObjectClass extends Structure
  {
    _GJavaObjectClass()
    {
      init(new Parameter[]
              { new GObjectClass(), new Pointer.Void() });
    }
  }

  // Wraps some instance
  private GJavaObject()
  {
    init(new Parameter[]
            { new GObject() });
  }

  private static GType type;

  // The first call registers the type name and creates and frees one throwaway instance of it;
  // later calls return that type, since GLib refuses a second registration of the name.
  public static synchronized GType getType()
  {
    if (null != type)
      return type;

    _GJavaObjectClass dummyClass = new _GJavaObjectClass();
    UInt16 sizeOfClass = new UInt16(dummyClass.getLength());
    System.out.println(new GObjectClass().getLength());
    System.out.println(dummyClass.getLength());
    GJavaObject dummyObject = new GJavaObject();
    UInt16 sizeOfObject = new UInt16(dummyObject.getLength());

    Pointer.Void NULL = new Pointer.Void(0);
    // In GTypeInfo order these are the class size, NULL base, class and class-data hooks, the
    // instance size, no preallocated instances, and no instance_init or value table, so the type
    // adds no init code of its own.
    GTypeInfo typeInfo = new GTypeInfo(sizeOfClass, NULL, NULL, NULL, NULL, NULL, sizeOfObject, new UInt16(0), NULL, NULL);

    Function g_type_register_static = GLib.getFunction("g_type_register_static");
    GType result = new GType();
    g_type_register_static.invoke(result, new Parameter[]
            { GType.G_TYPE_OBJECT, new Pointer.Const(new AnsiString("GJavaObject")), new Pointer(typeInfo), new Int(0) });

    Function g_type_create_instance = GLib.getFunction("g_type_create_instance");
    Pointer instance = new Pointer(new GTypeInstance());
    g_type_create_instance.invoke(instance, result);
    GLib.getFunction("g_type_free_instance").invoke(null, instance);

    type = result;
    return result;
  }
}
