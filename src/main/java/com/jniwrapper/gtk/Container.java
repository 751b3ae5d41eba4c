/*
 * Wraps a native GTK container whose children are added, removed, focused and visited through
 * gtk_container_* calls on this widget's peer. Native children come back as new plain Widget
 * wrappers, or null when GTK returns none. forEach bridges a Java GtkCallback to a native callback
 * for the length of one gtk_container_foreach call. sendEventForEachWidgets uses forEach to
 * activate, focus and send one event to each child in turn.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.Function;
import com.jniwrapper.Pointer;
import com.jniwrapper.gdk.event.GdkEvent;

public class Container extends Widget
{
  protected Container()
  {
    super();
  }

  public Container(long pointer)
  {
    super(pointer);
  }

  public void addChild(Widget widget)
  {
    Function gtk_container_add = GtkLib.getFunction("gtk_container_add");
    gtk_container_add.invoke(null, peer, widget.getPeer());
  }

  public void removeChild(Widget widget)
  {
    Function gtk_container_remove = GtkLib.getFunction("gtk_container_remove");
    gtk_container_remove.invoke(null, peer, widget.getPeer());
  }

  public Widget getFocusedChild()
  {
    Function gtk_container_get_focus_child = GtkLib.getFunction("gtk_container_get_focus_child");
    Pointer.Void childPeer = new Pointer.Void();
    gtk_container_get_focus_child.invoke(childPeer, peer);
    if (childPeer.isNull())
    {
      return null;
    }
    return new Widget(childPeer.getValue());
  }

  // the function sets the widget as focused child by a hierarchy of the parent
  public void setFocusedChild(Widget child)
  {
    Function gtk_container_set_focus_child = GtkLib.getFunction("gtk_container_set_focus_child");
    // A null child is sent as a NULL pointer, which unsets the focus child.
    gtk_container_set_focus_child.invoke(null, peer, (null != child) ? child.getPeer() : new Pointer.Void(0));
  }

  /**
   * Looked up once when the class loads, unlike the other functions here.
   */
  private static final Function gtk_container_foreach = GtkLib.getFunction("gtk_container_foreach");

  public void forEach(GtkCallback callback, Pointer.Void callbackData)
  {
    _GtkCallback nativeCallBack = new _GtkCallback(callback, callbackData);
    try
    {
      gtk_container_foreach.invoke(null, peer, nativeCallBack, callbackData);
    }
    finally
    {
      // The native callback is released right after the call returns or throws, so the visitor
      // must not keep it for later.
      nativeCallBack.dispose();
    }
  }

  public void sendEventForEachWidgets(final GdkEvent<?> event)
  {
    forEach(new GtkCallback()
    {
      public void visitWidget(Widget widget)
      {
        widget.activate();
        widget.grabFocus();
        widget.sendEvent(event);
      }
    }, new Pointer.Void(0));
  }
}
