/*
 * Base for containers holding a single child; getChild asks GTK for that child and returns it as a
 * new plain Widget wrapper, or null when there is none.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.Function;
import com.jniwrapper.Pointer;

public abstract class Bin extends Container
{
  protected Bin()
  {
  }

  protected Bin(long pointer)
  {
    super(pointer);
  }

  public Widget getChild()
  {
    Function gtk_bin_get_child = GtkLib.getFunction("gtk_bin_get_child");
    Pointer.Void widget = new Pointer.Void(0);
    gtk_bin_get_child.invoke(widget, peer);
    if (widget.isNull())
    {
      return null;
    }
    return new Widget(widget.getValue());
  }

}
