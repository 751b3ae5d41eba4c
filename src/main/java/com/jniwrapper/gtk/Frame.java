/*
 * Wraps a native GTK frame, created either with a label or around an existing pointer; setLabel
 * and getLabel pass the label to and from GTK as an ANSI string.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Function;

public class Frame extends Container
{
  public Frame(String label)
  {
    Function gtk_frame_new = GtkLib.getFunction("gtk_frame_new");
    gtk_frame_new.invoke(peer, new AnsiString(label));
  }

  public Frame(long peerPointer)
  {
    super(peerPointer);
  }

  public void setLabel(String label)
  {
    Function gtk_frame_set_label = GtkLib.getFunction("gtk_frame_set_label");
    gtk_frame_set_label.invoke(null, peer, new AnsiString(label));
  }

  public String getLabel()
  {
    AnsiString result = new AnsiString();
    Function gtk_frame_get_label = GtkLib.getFunction("gtk_frame_get_label");
    gtk_frame_get_label.invoke(result, peer);
    return result.getValue();
  }


}
