package com.jniwrapper.glib.gtypes;

import com.jniwrapper.ULongInt;

/**
 * A GType, held as a gsize.
 */
public class GType extends ULongInt
{
  // Fundamental types are their fundamental number shifted left by 2.
  public static final GType G_TYPE_NONE = new GType(1 << 2);
  /**
   * 20 << 2 is 80, the value of G_TYPE_OBJECT; G_TYPE_NONE above is 4.
   */
  public static final GType G_TYPE_OBJECT = new GType(20 << 2);

  public GType()
  {
  }

  private GType(long value)
  {
    super(value);
  }
}
