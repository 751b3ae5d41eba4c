package com.jniwrapper.gtk;

/**
 * GtkWidgetFlags bits kept in the GtkObject flags word.
 */
public enum WidgetFlags
{
  /**
   * 1 << 12 is 4096; test it with (flags & getValue()) != 0.
   */
  GTK_HAS_FOCUS(1 << 12);

  private final int value;

  WidgetFlags(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }
}
