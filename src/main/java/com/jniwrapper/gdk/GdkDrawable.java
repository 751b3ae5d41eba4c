/*
 * Base wrapper for a native GDK drawable that exposes drawing, clipping and depth queries and
 * bridges to the cairo and X11 wrappers. Each native function is looked up by name through GdkLib
 * on every call. Results that are new native objects, such as a clip region or a cairo context,
 * are wrapped in their own NativePeer types, and a null result from those calls becomes an
 * IllegalStateException.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.IntBool;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.cairo.Context;
import com.jniwrapper.gdk.images.GdkPixmap;
import com.jniwrapper.linux.x11.Window;
import com.jniwrapper.linux.x11.XWindow;

/**
 * A GdkDrawable represents a drawable area on the screen.
 * It encapsulates the methods for creating and
 * drawing graphics primitives.
 */
public abstract class GdkDrawable extends NativePeer {

    protected GdkDrawable() {
    }

    protected GdkDrawable(Pointer.Void nativePointer) {
        super(nativePointer);
    }

    /**
     * Reads the X11 window id of this drawable and pairs it with the display returned by
     * GdkWindow.getGDKDisplpay to build an XWindow.
     */
    public XWindow getX11Window() {
        Window x11WindowPeer = new Window();
        Function gdk_x11_drawable_get_xid = GdkLib.getFunction("gdk_x11_drawable_get_xid");
        gdk_x11_drawable_get_xid.invoke(x11WindowPeer, this.peer);
        return new XWindow(GdkWindow.getGDKDisplpay(), x11WindowPeer);
    }

    /**
     * Copies a width by height block from (sourceX, sourceY) of drawable to (destX, destY) of this
     * drawable.
     */
    public void drawDrawable(GdkDrawable drawable, int sourceX, int sourceY,
                             int destX, int destY, int width, int height) {
        // A new GC is built from the source drawable for every copy and released after it.
        GdkGC gc = new GdkGC(drawable);
        Function gdk_draw_drawable = GdkLib.getFunction("gdk_draw_drawable");
        gdk_draw_drawable.invoke(null, new Parameter[]{this.peer, gc.getPeer(),
                drawable.getPeer(), new Int32(sourceX), new Int32(sourceY),
                new Int32(destX), new Int32(destY), new Int32(width), new Int32(height)});
        GdkLib.getFunction("g_object_unref").invoke(null, gc.getPeer());
    }

    /**
     * filled selects a filled rectangle over an outline; the rectangle's x, y, width and height
     * are passed as separate ints.
     */
    public void drawRectangle(GdkGC gc, Rectangle rect, boolean filled) {
        Function gdk_draw_rectangle = GdkLib.getFunction("gdk_draw_rectangle");
        gdk_draw_rectangle.invoke(null, new Parameter[]{this.peer, gc.getPeer(),
                new IntBool(filled), new Int32(rect.getX()), new Int32(rect.getY()),
                new Int32(rect.getWidth()), new Int32(rect.getHeight())});
    }

    /**
     * Returns a new GdkRegion that wraps the drawable's clip region.
     */
    public GdkRegion getClipRegion() {
        Function gdk_drawable_get_clip_region =
                GdkLib.getFunction("gdk_drawable_get_clip_region");
        Pointer.Void regionPeer = new Pointer.Void();
        gdk_drawable_get_clip_region.invoke(regionPeer, this.peer);
        if (regionPeer.isNull()) {
            throw new IllegalStateException("getClipRegion fails in native side");
        }
        return new GdkRegion(regionPeer);
    }

    /**
     * Returns the drawable's bits per pixel as read from the native int.
     */
    public int getDepth() {
        Function gdk_drawable_get_depth =
                GdkLib.getFunction("gdk_drawable_get_depth");
        Int32 result = new Int32();
        gdk_drawable_get_depth.invoke(result, this.peer);
        return (int) result.getValue();
    }

    /**
     * Creates a Cairo context for drawing to drawable.
     *
     * @return newly created Cairo context
     * @see   com.jniwrapper.cairo.Context
     */
    public Context cairoCreate() {
        // The returned Context adopts the pointer directly, so no cairo_create call or extra
        // reference is made here.
        Function gdk_cairo_create = GdkLib.getFunction("gdk_cairo_create");
        Pointer.Void resultPeer = new Pointer.Void();
        gdk_cairo_create.invoke(resultPeer, this.peer);
        if (resultPeer.isNull()) {
            throw new IllegalStateException("Cairo context interaction fails on native side");
        }
        return new Context(resultPeer);
    }

    /**
     * The pixmap becomes the context's source with its origin at user-space (0, 0); this drawable
     * itself takes no part in the call.
     */
    public void setSourcePixMap(Context context, GdkPixmap pixmap) {
        Function gdk_cairo_set_source_pixmap =
                GdkLib.getFunction("gdk_cairo_set_source_pixmap");
        gdk_cairo_set_source_pixmap.invoke(null, context.getPeer(), pixmap.getPeer(),
                new DoubleFloat(0), new DoubleFloat(0));
    }

    /**
     * Adds region to the context's current path; as with rectagle, nothing is drawn until the path
     * is filled or clipped.
     */
    public void addRegion(Context context, GdkRegion region) {
        Function gdk_cairo_region = GdkLib.getFunction("gdk_cairo_region");
        gdk_cairo_region.invoke(null, context.getPeer(), region.getPeer());
    }
}
