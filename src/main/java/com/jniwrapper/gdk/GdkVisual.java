/*
 * Mirrors the native GdkVisual structure field by field so its memory can be read or written by
 * native code, with typed getters and setters over the fields. The order in which the constructor
 * hands the fields to init fixes the layout, so it must match the native structure: the parent
 * GObject first, then type, depth, byte order, colormap size, bits per RGB and the mask, shift and
 * precision of red, green and blue. Getters narrow the unsigned 32-bit values to int, except the
 * masks, which stay long.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.glib.GObject;

/**
 * The GdkVisual structure contains information about a particular
 * visual. 
 */
public class GdkVisual extends Structure {
    /**
     * Each field object is created once here, and init receives these exact objects.
     */
    private GObject parentInstance = new GObject();
    private UInt32 type = new UInt32();
    private final UInt32 depth = new UInt32();
    private UInt32 byteOrder = new UInt32();
    private final UInt32 colormapSize = new UInt32();
    private final UInt32 bitsPerRGB = new UInt32();
    private final UInt32 redMask = new UInt32();
    private final UInt32 redShift = new UInt32();
    private final UInt32 redPrec = new UInt32();
    private final UInt32 greenMask = new UInt32();
    private final UInt32 greenShift = new UInt32();
    private final UInt32 greenPrec = new UInt32();
    private final UInt32 blueMask = new UInt32();
    private final UInt32 blueShift = new UInt32();
    private final UInt32 bluePrec = new UInt32();

    /**
     * init takes the members in memory order; reordering, adding or dropping one shifts the
     * offsets of all later fields.
     */
    public GdkVisual() {
        init(new Parameter[]{parentInstance, type, depth, byteOrder, colormapSize,
                bitsPerRGB, redMask, redShift, redPrec, greenMask, greenShift,
                greenPrec, blueMask, blueShift, bluePrec});
    }


    /**
     * Returns a constant pointer to this structure, for native functions that take a GdkVisual
     * pointer.
     */
    public Pointer reference() {
        return new Pointer.Const(this);
    }
    
    public GObject getParentInstance() {
        return parentInstance;
    }

    public void setParentInstance(GObject object) {
        this.parentInstance = object;
    }

    /**
     * Maps the stored native number back to a GdkVisualType constant through valueOf.
     */
    public GdkVisualType getType() {
        return GdkVisualType.valueOf(type);
    }

    /**
     * Copies the number held by the constant into the existing field instead of replacing it, so
     * the object registered with init is the one written.
     */
    public void setType(GdkVisualType type) {
        this.type.setValue(type.getValue().getValue());
    }

    /**
     * The unsigned 32-bit value is narrowed to int.
     */
    public int getDepth() {
        return (int) depth.getValue();
    }

    public void setDepth(int depth) {
        this.depth.setValue(depth);
    }

    public GdkByteOrder getByteOrder() {
        return GdkByteOrder.valueOf(byteOrder);
    }

    public void setByteOrder(GdkByteOrder order) {
        this.byteOrder.setValue(order.getValue().getValue());
    }

    public int getColormapSize() {
        return (int) colormapSize.getValue();
    }

    public void setColormapSize(int colormapSize) {
        this.colormapSize.setValue(colormapSize);
    }

    public int getBitsPerRGB() {
        return (int) bitsPerRGB.getValue();
    }

    public void getBitsPerRGB(int bitsPerRGB) {
        this.bitsPerRGB.setValue(bitsPerRGB);
    }

    /**
     * Masks stay long because a full 32-bit mask such as 0xFFFFFFFF is 4294967295 unsigned but
     * would read as -1 if narrowed to int.
     */
    public long getRedMask() {
        return redMask.getValue();
    }

    public void getRedMask(long redMask) {
        this.redMask.setValue(redMask);
    }

    public int getRedShift() {
        return (int) redShift.getValue();
    }

    public void setRedShift(int redShift) {
        this.redShift.setValue(redShift);
    }

    public int getRedPrec() {
        return (int) redPrec.getValue();
    }


    public long getGreenMask() {
        return greenMask.getValue();
    }

    public void setGreenMask(long greenMask) {
        this.greenMask.setValue(greenMask);
    }

    public int getGreenShift() {
        return (int) greenShift.getValue();
    }

    public void setGreenShift(int greenShift) {
        this.greenShift.setValue(greenShift);
    }

    public int getGreenPrec() {
        return (int) greenPrec.getValue();
    }

    public void setGreenPrec(int greenPrec) {
        this.greenPrec.setValue(greenPrec);
    }

    public long getBlueMask() {
        return blueMask.getValue();
    }

    public void setBlueMask(long blueMask) {
        this.blueMask.setValue(blueMask);
    }

    public int getBlueShift() {
        return (int) blueShift.getValue();
    }

    public void setBlueShift(int blueShift) {
        this.blueShift.setValue(blueShift);
    }

    public int getBluePrec() {
        return (int) bluePrec.getValue();
    }

    public void setBluePrec(int bluePrec) {
        this.bluePrec.setValue(bluePrec);
    }
}
