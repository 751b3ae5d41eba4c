/*
 * Native callback that takes one pointer argument and returns a boolean preset to true, which
 * keeps an idle handler installed; subclasses implement callback().
 */
package com.jniwrapper.gtk;

import com.jniwrapper.Callback;
import com.jniwrapper.IntBool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;

abstract class GtkFunction extends Callback
{
  protected final IntBool result;

  private final Pointer.Void data;

  GtkFunction()
  {
    init(new Parameter[]
            { data = new Pointer.Void() }, result = new IntBool(true));
  }
}
