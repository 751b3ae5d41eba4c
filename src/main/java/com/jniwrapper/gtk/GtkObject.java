/*
 * Mirrors the native GtkObject header, a GObject followed by a 32-bit flags word, so Widget can
 * read and rewrite a widget's flags directly in memory. The GtkObject GType is fetched once, when
 * the class loads. GTK_OBJECT lays a new GtkObject over an instance pointer and returns a pointer
 * whose referenced object is that view. The getters and setters then act on that view's fields.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.Function;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.glib.GObject;
import com.jniwrapper.glib.gtypes.GType;

final class GtkObject extends Structure
{
  // GtkObject
  private final static GType GTK_TYPE_OBJECT = new GType();

  static
  {
    final Function gtk_object_get_type = GtkLib.getFunction("gtk_object_get_type");
    gtk_object_get_type.invoke(GTK_TYPE_OBJECT);
  }

  static final Pointer GTK_OBJECT(Pointer.Void instance)
  {
    GtkObject object = new GtkObject();
    Pointer result = new Pointer(object, true);
    instance.castTo(result);
    return result;
  }

  private final GObject parentInstance;

  // flags is stored as 4 byte buffer. The size of buffer is not documented explicitly
  private final UInt32 flags;

  public GtkObject()
  {
    init(new Parameter[]
            { parentInstance = new GObject(), flags = new UInt32() });
  }

  public GObject getParentInstance()
  {
    return parentInstance;
  }

  public long getFlags()
  {
    return flags.getValue();
  }

  public void setFlags(long flags)
  {
    this.flags.setValue(flags);
  }

}
