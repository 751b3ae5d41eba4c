/*
 * Creates a native event box, whose returned pointer fills the peer, or wraps an existing non-null
 * widget pointer.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.Function;

public class EventBox extends Bin
{
  public EventBox()
  {
    Function gtk_event_box_new = GtkLib.getFunction("gtk_event_box_new");
    gtk_event_box_new.invoke(peer);
  }

  public EventBox(long pointer)
  {
    super(pointer);
  }

}
