/*
 * GTK window placement policies, each holding its native enum number, read through the public
 * field or getValue.
 */
package com.jniwrapper.gtk;

public enum GtkWindowPosition
{  
  GTK_WIN_POS_NONE(0),

  GTK_WIN_POS_CENTER(1),

  GTK_WIN_POS_MOUSE(2),

  GTK_WIN_POS_CENTER_ALWAYS(3),

  GTK_WIN_POS_CENTER_ON_PARENT(4);

  public final int value;

  GtkWindowPosition(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }
}
