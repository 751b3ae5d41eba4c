/*
 * Wraps a native GDK graphics context and sets its fill, clip origin and foreground colour through
 * GDK functions looked up by name on each call.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;

/**
 * Objects of this type are used in conjunction
 * with GdkWindows or GdkDrawables to draw
 * the various graphic elements of a user interface.
 */
public class GdkGC extends NativePeer {

    /**
     * An empty values pointer with a mask of 0 creates the GC for drawable with default values
     * only.
     */
    public GdkGC(GdkDrawable drawable) {
        Function gdk_gc_new_with_values = GdkLib.getFunction("gdk_gc_new_with_values");
        gdk_gc_new_with_values.invoke(this.peer, drawable.getPeer(),
                new Pointer.Void(), new UInt32(0L));
    }

    public GdkGC(Pointer.Void nativePointer) {
        super(nativePointer);
    }

    /**
     * Sends the ordinal of fill, so the constant order of GdkFill must follow GDK's numbering.
     */
    public void setFill(GdkFill fill) {
        Function gdk_gc_set_fill = GdkLib.getFunction("gdk_gc_set_fill");
        gdk_gc_set_fill.invoke(null, this.peer, new UInt32(fill.ordinal()));
    }

    public void setOrign(int x, int y) {
        Function gdk_gc_set_clip_origin = GdkLib.getFunction("gdk_gc_set_clip_origin");
        gdk_gc_set_clip_origin.invoke(null, this.peer, new Int32(x), new Int32(y));
    }

    /**
     * The colour structure is passed by pointer so the native side reads its fields.
     */
    public void setForeground(GdkColor foreground) {
        Function gdk_gc_set_foreground = GdkLib.getFunction("gdk_gc_set_foreground");
        gdk_gc_set_foreground.invoke(null, this.peer,
                new Pointer(foreground));
    }

}
