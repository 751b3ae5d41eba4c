/*
 * Wraps one native GTK widget pointer, the peer, and forwards each operation to a gtk_widget_*
 * function looked up by name at call time; only gtk_widget_event is fetched once. Native results
 * that are widgets, windows or pixmaps come back as new wrappers, or as null where GTK returns a
 * NULL pointer. Parent lookup and flag access do not call GTK. They read widget memory directly
 * through Structure views laid over the peer: GtkWidget for the parent pointer and GtkObject for
 * the flags word.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.IntBool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.gdk.GdkWindow;
import com.jniwrapper.gdk.Rectangle;
import com.jniwrapper.gdk.event.GdkEvent;
import com.jniwrapper.gdk.images.GdkPixmap;
import com.jniwrapper.glib.GObject;

import java.awt.Dimension;
import java.awt.Point;

public class Widget
{
  /**
   * A partial view of the native widget fields up to parent, from the GtkObject header on; only
   * parent is read.
   */
  private static class GtkWidget extends Structure
  {
    private final Pointer.Void style;

    private final Pointer.Void requisition;

    private final Rectangle allocation;

    private final Pointer.Void window;

    private final Pointer.Void parent;

    GtkWidget()
    {
      // The unnamed 16-bit, two 8-bit and pointer members only fill the native space before style,
      // so that parent lands at its native offset; adding, removing or resizing any member shifts
      // every later field.
      init(new Parameter[]
              { new GtkObject(), new UInt16(), new Int8(), new Int8(), new Pointer.Void(), style = new Pointer.Void(), requisition = new Pointer.Void(), allocation = new Rectangle(), window = new Pointer.Void(), parent = new Pointer.Void() });
    }

    public Pointer.Void getParent()
    {
      return parent;
    }
  }


  /**
   * Native widget address; subclasses using the no-argument constructor start with a null pointer,
   * which their native constructor call fills as its return value.
   */
  protected final Pointer.Void peer;

  protected Widget()
  {
    peer = new Pointer.Void();
  }

  /**
   * Rejects a zero address, so wrappers built through this constructor hold a non-null peer.
   */
  public Widget(long pointer)
  {
    peer = new Pointer.Void(pointer);
    if (peer.isNull())
    {
      throw new IllegalStateException("Can't wrapp NULL pointer!");
    }
  }

  /**
   * Returns GTK's answer as a boolean, false when the widget cannot be activated.
   */
  public boolean activate()
  {
    IntBool result = new IntBool();
    Function gtk_widget_activate = GtkLib.getFunction("gtk_widget_activate");
    gtk_widget_activate.invoke(result, peer);
    return result.getBooleanValue();
  }

  /**
   * Destroys the native widget while this wrapper keeps its old peer, so no further calls may be
   * made through it.
   */
  public void dispose()
  {
    Function gtk_widget_destroy = GtkLib.getFunction("gtk_widget_destroy");
    gtk_widget_destroy.invoke(null, peer);
  }

  /**
   * GTK has no GdkWindow for a widget that is not yet realized, and that case returns null.
   */
  public GdkWindow getGdkWindow()
  {
    final Pointer.Void gdkWindowPeer = new Pointer.Void();
    final Function gtk_widget_get_window = GtkLib.getFunction("gtk_widget_get_window");
    gtk_widget_get_window.invoke(gdkWindowPeer, peer);
    if (gdkWindowPeer.isNull())
    {
      return null;
    }

    return new GdkWindow(gdkWindowPeer);
  }

  @SuppressWarnings({ "UnusedDeclaration" })
  public void setPaintable(boolean appPaintable)
  {
    Function gtk_widget_set_app_paintable = GtkLib.getFunction("gtk_widget_set_app_paintable");
    gtk_widget_set_app_paintable.invoke(null, peer, new IntBool(appPaintable));
  }

  public Pointer.Void getPeer()
  {
    return peer;
  }

  public void setName(String name)
  {
    Function gtk_widget_set_name = GtkLib.getFunction("gtk_widget_set_name");
    gtk_widget_set_name.invoke(null, peer, new AnsiString(name));
  }

  /**
   * Returns the string GTK holds; when no name was set, GTK reports the widget's type name
   * instead.
   */
  public String getName()
  {
    AnsiString result = new AnsiString();
    Function gtk_widget_get_name = GtkLib.getFunction("gtk_widget_get_name");
    gtk_widget_get_name.invoke(result, peer);
    return result.getValue();
  }

  public Widget getTopLevel()
  {
    final Function gtk_widget_get_toplevel = GtkLib.getFunction("gtk_widget_get_toplevel");
    Pointer.Void topLevelPeer = new Pointer.Void();
    gtk_widget_get_toplevel.invoke(topLevelPeer, peer);

    // A NULL result from GTK makes the Widget constructor throw IllegalStateException rather than
    // return null.
    return new Widget(topLevelPeer.getValue());
  }

  public void grabFocus()
  {
    Function gtk_widget_grab_focus = GtkLib.getFunction("gtk_widget_grab_focus");
    gtk_widget_grab_focus.invoke(null, peer);
  }

  /**
   * True only when this widget is the focus widget inside its toplevel, even if that toplevel does
   * not itself have keyboard focus.
   */
  public boolean hasFocus()
  {
    IntBool result = new IntBool();
    Function gtk_widget_is_focus = GtkLib.getFunction("gtk_widget_is_focus");
    gtk_widget_is_focus.invoke(result, peer);
    return result.getBooleanValue();
  }

  protected void realize()
  {
    final Function gtk_widget_realize = GtkLib.getFunction("gtk_widget_realize");
    gtk_widget_realize.invoke(null, peer);
  }

  /**
   * A null parent throws NullPointerException before any native call is made.
   */
  public void setParent(Widget parent)
  {
    final Function gtk_widget_reparent = GtkLib.getFunction("gtk_widget_reparent");
    gtk_widget_reparent.invoke(null, peer, parent.getPeer());
  }

  /**
   * The peer is cast onto a fresh GtkWidget view and its parent field is read straight from native
   * memory; a zero parent pointer gives null.
   */
  public Widget getParent()
  {
    GtkWidget widgetStructure = new GtkWidget();
    Pointer gtkWidgetPointer = new Pointer(widgetStructure, true);
    peer.castTo(gtkWidgetPointer);

    final Pointer.Void parentPeer = widgetStructure.getParent();
    if (!parentPeer.isNull())
    {
      return new Widget(parentPeer.getValue());
    }
    else
    {
      return null;
    }
  }

  /**
   * A reference on this widget's GdkWindow is added before the window is moved under the given
   * one, and none is released here. The widget needs a GdkWindow, since a null one throws
   * NullPointerException.
   */
  public void setParentGdkWindow(GdkWindow parentGDKWindow, Point position)
  {
    final GdkWindow gdkThisWindow = getGdkWindow();
    GObject.addRef(gdkThisWindow.getPeer());
    gdkThisWindow.setParent(parentGDKWindow, position, true);
  }

  /**
   * Showing uses show_all, so every descendant is shown as well, while hiding affects only this
   * widget and leaves its children's own visibility as it was.
   */
  public void setVisible(boolean visible)
  {
    if (visible)
    {
      Function gtk_widget_show_all = GtkLib.getFunction("gtk_widget_show_all");
      gtk_widget_show_all.invoke(null, peer);
    }
    else
    {
      Function gtk_widget_hide = GtkLib.getFunction("gtk_widget_hide");
      gtk_widget_hide.invoke(null, peer);
    }
  }

  public void unparent()
  {
      final Function gtk_widget_unparent = GtkLib.getFunction("gtk_widget_unparent");
      gtk_widget_unparent.invoke(null, peer);
  }

  /**
   * Overwrites the whole flags word, so callers should OR in the existing flags.
   */
  protected final void setFlags(long flags)
  {
    Pointer gtkObjectPointer = GtkObject.GTK_OBJECT(getPeer());
    GtkObject object = (GtkObject)gtkObjectPointer.getReferencedObject();

    object.setFlags(flags);
  }

  /**
   * Reads the 32-bit flags word from the native GtkObject header behind the peer.
   */
  public final long getFlags()
  {
    Pointer gtkObjectPointer = GtkObject.GTK_OBJECT(getPeer());
    GtkObject object = (GtkObject)gtkObjectPointer.getReferencedObject();

    return object.getFlags();
  }

  /**
   * An insensitive widget and its children ignore user input.
   */
  public void setEnabled(boolean enabled)
  {
    Function gtk_widget_set_sensitive = GtkLib.getFunction("gtk_widget_set_sensitive");
    gtk_widget_set_sensitive.invoke(null, peer, new IntBool(enabled));
  }

  /**
   * Width and height go to GTK unchanged; -1 in either leaves that dimension to the widget's
   * natural request.
   */
  public void setMinimalSize(Dimension size)
  {
    Function gtk_widget_set_size_request = GtkLib.getFunction("gtk_widget_set_size_request");
    gtk_widget_set_size_request.invoke(null, peer, new Int32(size.width), new Int32(size.height));
  }

  public void allocateSize(int x, int y, int width, int height)
  {
    Rectangle allocation = new Rectangle(x, y, width, height);
    Function gtk_widget_size_allocate = GtkLib.getFunction("gtk_widget_size_allocate");
    gtk_widget_size_allocate.invoke(null, peer, allocation);
  }

  /**
   * GTK ORs the mask into the widget's existing event mask, so events can only be added here,
   * never removed.
   */
  public void addEvents(int eventMask)
  {
    Function gtk_widget_add_events = GtkLib.getFunction("gtk_widget_add_events");
    gtk_widget_add_events.invoke(null, peer, new UInt32(eventMask));
  }

  public GdkPixmap getSnapshot(Rectangle clipRect)
  {
    Function gtk_widget_get_snapshot = GtkLib.getFunction("gtk_widget_get_snapshot");
    Pointer.Void pixMapPeer = new Pointer.Void();

    // A null clipRect is sent as a NULL pointer; when GTK returns no pixmap, null is returned.
    gtk_widget_get_snapshot.invoke(pixMapPeer, peer, null != clipRect ? new Pointer(clipRect) : new Pointer.Void(0));
    if (pixMapPeer.isNull())
    {
      return null;
    }
    else
    {
      return new GdkPixmap(pixMapPeer);
    }
  }

  private final static Function gtk_widget_event = GtkLib.getFunction("gtk_widget_event");

  public void sendEvent(GdkEvent<?> event)
  {
    // The handled flag that gtk_widget_event returns is discarded, and each call consumes the
    // event it is given.
    gtk_widget_event.invoke(null, peer, event.getPeer());
    // the event is to be destroyed
    event.dispose();
  }
}
