package com.jniwrapper.gdk;

import com.jniwrapper.Function;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Pointer;

/**
 * A GdkRegion represents a set of pixels on the screen.
 * A region may be of any shape. Regions are commonly used
 * to control drawing operations on the screen by preventing
 * pixels outside a certain region from being drawn.
 */
public class GdkRegion extends NativePeer {

    public GdkRegion(Pointer.Void nativePointer) {
        super(nativePointer);
    }

    public GdkRegion(Rectangle rect) {
        Function gdk_region_rectangle = GdkLib.getFunction("gdk_region_rectangle");
        // The rectangle is passed as a const pointer, so native code only reads it.
        gdk_region_rectangle.invoke(this.peer, new Pointer.Const(rect));
    }

    public void interselect(GdkRegion another) {
        Function gdk_region_intersect = GdkLib.getFunction("gdk_region_intersect");
        // This region is changed in place to the intersection; another is left unchanged.
        gdk_region_intersect.invoke(null, this.peer, another.getPeer());
    }
}
