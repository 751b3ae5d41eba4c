/*
 * Wraps one native cairo surface pointer and forwards its lifetime, type and similar-surface calls
 * to cairo functions looked up by name on each call. Surfaces come from an existing pointer, such
 * as the one Context.getTargetSerface returns, or from createSimilar.
 */
package com.jniwrapper.cairo;

import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;

/**
 * @see NativePeer
 */
public class Surface extends NativePeer {

    /**
     * Leaves the inherited empty pointer for a subclass to fill.
     */
    protected Surface() {
    }

    public Surface(Pointer.Void nativePointer) {
        super(nativePointer);
    }

    public void destroy() {
        Function cairo_surface_destroy = CairoLib.getFunction("cairo_surface_destroy");
        cairo_surface_destroy.invoke(null, this.peer);
    }

    /**
     * Content is sent by its explicit value rather than its ordinal, and width and height are in
     * pixels; a null result raises an IllegalStateException.
     */
    public Surface createSimilar(Content content, int width, int height) {
        Pointer.Void similarPeer = new Pointer.Void();
        Function cairo_surface_create_similar = CairoLib.
                getFunction("cairo_surface_create_similar");
        cairo_surface_create_similar.invoke(similarPeer, new Parameter[]{this.peer,
                new Int32(content.getValue()), new Int32(width), new Int32(height)});
        if (similarPeer.isNull()) {
            throw new IllegalStateException("Similar surface creation fails in native side");
        }
        return new Surface(similarPeer);
    }

    public void reference() {
        Function cairo_surface_reference = CairoLib.getFunction("cairo_surface_reference");
        cairo_surface_reference.invoke(null, this.peer);
    }

    public int getReferenceCount() {
        Int32 result = new Int32();
        Function cairo_surface_get_reference_count = CairoLib.getFunction("cairo_surface_get_reference_count");
        cairo_surface_get_reference_count.invoke(result, this.peer);
        return (int) result.getValue();
    }

    /**
     * The native type number indexes SurfaceType's constants directly, so their order must follow
     * cairo's numbering; a number past the last constant throws ArrayIndexOutOfBoundsException.
     */
    public SurfaceType getType() {
        UInt32 result = new UInt32();
        Function cairo_surface_get_type = CairoLib.getFunction("cairo_surface_get_type");
        cairo_surface_get_type.invoke(result, this.peer);
        return SurfaceType.values()[(int) result.getValue()];
    }
}
