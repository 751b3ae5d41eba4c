/*
 * GTK widget states; valueOf picks the constant at the native value's position, e.g. 3 gives
 * GTK_STATE_SELECTED.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.UInt32;

public enum GtkStateType
{
  GTK_STATE_NORMAL(0),

  GTK_STATE_ACTIVE(1),

  GTK_STATE_PRELIGHT(2),

  GTK_STATE_SELECTED(3),

  GTK_STATE_INSENSITIVE(4);

  private final int value;

  GtkStateType(int i)
  {
    value = i;
  }

  public int getValue()
  {
    return value;
  }

  static GtkStateType valueOf(UInt32 value)
  {
    return GtkStateType.values()[(int)value.getValue()];
  }
}
