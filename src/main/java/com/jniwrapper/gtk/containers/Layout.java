/*
 * Wraps a GtkLayout container, whose children are placed at explicit x,y coordinates. The
 * constructor builds it from two optional adjustments, and put places a child widget. setSize and
 * getSize set and read the layout's scrollable area. getGdkWindow is overridden to return the
 * layout's bin window instead of the inherited window, and returns null when there is none.
 */
package com.jniwrapper.gtk.containers;

import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.gdk.GdkWindow;
import com.jniwrapper.gtk.Adjustment;
import com.jniwrapper.gtk.Container;
import com.jniwrapper.gtk.GtkLib;
import com.jniwrapper.gtk.Widget;

import java.awt.Dimension;

public class Layout extends Container
{
    public Layout(Adjustment hadjustment, Adjustment vadjustment)
    {
        Function gtk_layout_new = GtkLib.getFunction("gtk_layout_new");
        Pointer.Void NULL = new Pointer.Void(0);

        // A null adjustment is passed as a native null pointer instead of calling getPeer on null.
        Parameter hadjustmentPeer = (null == hadjustment) ? NULL : hadjustment.getPeer();
        Parameter vadjustmentPeer = (null == vadjustment) ? NULL : vadjustment.getPeer();

        gtk_layout_new.invoke(peer, hadjustmentPeer, vadjustmentPeer);
        if(peer.isNull())
        {
            throw new IllegalStateException("GtkLayout creation fials in native side");
        }
    }

    public Layout(long pointer)
    {
        super(pointer);
    }

    public void put(Widget widget, int x, int y)
    {
        // Rejects a missing widget, or one whose native peer is null, before any native call is
        // made.
        if(null == widget || widget.getPeer().isNull())
        {
            throw new IllegalArgumentException("The widget or it's peer cant be null");
        }
        Function gtk_layout_put = GtkLib.getFunction("gtk_layout_put");
        // x and y are positions inside the layout's area, passed as signed 32-bit values.
        gtk_layout_put.invoke(null, peer, widget.getPeer(), new Int32(x), new Int32(y));
    }

    public void setSize(int width, int height)
    {
        Function gtk_layout_set_size = GtkLib.getFunction("gtk_layout_set_size");
        gtk_layout_set_size.invoke(null, peer, new Int32(width), new Int32(height));
    }

    public Dimension getSize()
    {
        Int32 w = new Int32();
        Int32 h = new Int32();

        Function gtk_layout_get_size = GtkLib.getFunction("gtk_layout_get_size");
        // GTK writes the width and height through the two pointers into the Int32 holders. Their
        // values are then narrowed to int for the Dimension.
        gtk_layout_get_size.invoke(null, peer, new Pointer(w), new Pointer(h));
        return new Dimension((int)w.getValue(), (int)h.getValue());
    }

    @Override
    public GdkWindow getGdkWindow()
    {
        Pointer.Void binWindow = new Pointer.Void(0);
        Function gtk_layout_get_bin_window = GtkLib.getFunction("gtk_layout_get_bin_window");
        gtk_layout_get_bin_window.invoke(binWindow, peer);
        // When GTK has no bin window, this returns null instead of wrapping a null pointer.
        if(binWindow.isNull())
        {
            return null;
        }
        return new GdkWindow(binWindow);
    }
}
