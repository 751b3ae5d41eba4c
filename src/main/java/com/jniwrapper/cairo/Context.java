/*
 * Wraps one native cairo context pointer and forwards each drawing, state and reference-count call
 * to the cairo function of the same name, which is looked up by name on every call. The first
 * argument of each invoke receives the native return value, or is null when none is read. A
 * context is built either by cairo_create over a live surface or from a pointer the caller already
 * holds, such as the one GdkDrawable.cairoCreate obtains.
 */
package com.jniwrapper.cairo;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.NativePeer;
import com.jniwrapper.NoSuchFunctionException;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;

/**
 * cairo translation and compositinon mechanism wrapper.
 */
public class Context extends NativePeer {

    /**
     * Fails before any native call when the surface or its pointer is null; the inherited empty
     * peer is then filled by cairo_create.
     */
    public Context(Surface surface) {
        if (null == surface || surface.getPeer().isNull()) {
            throw new IllegalStateException("The Suface is invalid");
        }
        Function cairo_create = CairoLib.getFunction("cairo_create");
        cairo_create.invoke(peer, surface.getPeer());
        // A null result means cairo produced no context, so the constructor throws instead of
        // returning a wrapper around a null pointer.
        if (peer.isNull()) {
            throw new IllegalStateException("Cairo context creation fails on native side");
        }
    }

    /**
     * Adopts an existing pointer without calling cairo_create or checking it for null.
     */
    public Context(Pointer.Void nativePointer) {
        super(nativePointer);
    }

    /**
     * Returns a new Surface wrapper around the context's target pointer; a null target raises a
     * RuntimeException.
     */
    public Surface getTargetSerface() {
        Function cairo_get_target = CairoLib.getFunction("cairo_get_target");
        Pointer.Void surfacePeer = new Pointer.Void();
        cairo_get_target.invoke(surfacePeer, this.peer);
        if (surfacePeer.isNull()) {
            throw new RuntimeException("This cantext havent surface. It's means it's broken!");
        }
        return new Surface(surfacePeer);
    }

    /**
     * cairo_reference raises the native count that getReferenceCount reads, and cairo_destroy
     * lowers it and frees the context at zero, so each reference is paired with one destroy.
     */
    public void reference() {
        Function cairo_reference = CairoLib.getFunction("cairo_reference");
        cairo_reference.invoke(null, this.peer);
    }

    public int getReferenceCount() {
        Int32 result = new Int32();
        Function cairo_get_reference_count = CairoLib.getFunction("cairo_get_reference_count");
        cairo_get_reference_count.invoke(result, this.peer);
        return (int) result.getValue();
    }

    public void destroy() {
        Function cairo_destroy = CairoLib.getFunction("cairo_destroy");
        cairo_destroy.invoke(null, this.peer);
    }

    /**
     * save pushes the current drawing state and restore pops it, so the two calls are paired in
     * that order.
     */
    public void save() {
        Function cairo_save = CairoLib.getFunction("cairo_save");
        cairo_save.invoke(null, this.peer);
    }

    public void clip() {
        Function cairo_clip = CairoLib.getFunction("cairo_clip");
        cairo_clip.invoke(null, this.peer);
    }

    /**
     * Passes the enum's ordinal as the native operator, so the constant order of Operator must
     * match cairo's numbering: the first constant is sent as 0, the third as 2.
     */
    public void setOperator(Operator operator) {
        Function cairo_set_operator = CairoLib.getFunction("cairo_set_operator");
        cairo_set_operator.invoke(null, this.peer, new UInt32(operator.ordinal()));
    }

    /**
     * alpha is in cairo's 0 to 1 range, where 0 paints nothing and 1 equals a full paint.
     */
    public void paintWithAlpha(double alpha) {
        Function cairo_paint_with_alpha = CairoLib.getFunction("cairo_paint_with_alpha");
        cairo_paint_with_alpha.invoke(null, this.peer, new DoubleFloat(alpha));
    }

    public void restore() {
        Function cairo_restore = CairoLib.getFunction("cairo_restore");
        cairo_restore.invoke(null, this.peer);
    }

    /**
     * x and y give the user-space position where the surface's origin is placed.
     */
    public void setSourceSurface(Surface surface, double x, double y) {
        Function cairo_set_source_surface = CairoLib.getFunction("cairo_set_source_surface");
        cairo_set_source_surface.invoke(null, this.peer, surface.getPeer(),
                new DoubleFloat(x), new DoubleFloat(y));
    }

    public void fill() {
        Function cairo_fill = CairoLib.getFunction("cairo_fill");
        cairo_fill.invoke(null, this.peer);
    }

    /**
     * Adds a rectangle to the current path; nothing is drawn until fill or another path operation
     * consumes it.
     */
    public void rectagle(double x, double y, double width, double height) {
        Function cairo_rectangle = CairoLib.getFunction("cairo_rectangle");
        cairo_rectangle.invoke(null, new Parameter[]{this.peer,
                new DoubleFloat(x), new DoubleFloat(y),
                new DoubleFloat(width), new DoubleFloat(height)});
    }

    /**
     * A missing cairo_set_fill_rule symbol becomes an IllegalStateException; as with setOperator,
     * the ordinal of rule is sent as the native value.
     */
    public void setFillRule(FillRule rule) {
        Function cairo_set_fill_rule = null;
        try {
            cairo_set_fill_rule = CairoLib.getFunction("cairo_set_fill_rule");
        } catch (NoSuchFunctionException e) {
            throw new IllegalStateException("Current cairo lirary doesn't constains PNG functions");
        }
        cairo_set_fill_rule.invoke(null, this.peer, new UInt32(rule.ordinal()));
    }

    /**
     * r, g and b are colour components in the 0 to 1 range.
     */
    public void setColor(double r, double g, double b) {
        Function cairo_set_source_rgb = CairoLib.getFunction("cairo_set_source_rgb");
        cairo_set_source_rgb.invoke(null, this.peer,
                new DoubleFloat(r), new DoubleFloat(g), new DoubleFloat(b));
    }
}
