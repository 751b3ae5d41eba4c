/*
 * Visitor that Container.forEach calls once with each child widget.
 */
package com.jniwrapper.gtk;

public interface GtkCallback
{
  void visitWidget(Widget widget);
}
