package com.jniwrapper.gdk;

import com.jniwrapper.UInt32;

/**
 * GdkVisualType, in the native order (0 to 5).
 */
public enum GdkVisualType {
    GDK_VISUAL_STATIC_GRAY,
    GDK_VISUAL_GRAYSCALE,
    GDK_VISUAL_STATIC_COLOR,
    GDK_VISUAL_PSEUDO_COLOR,
    GDK_VISUAL_TRUE_COLOR,
    GDK_VISUAL_DIRECT_COLOR;

    /**
     * Sends the ordinal, so GDK_VISUAL_STATIC_GRAY is 0 and GDK_VISUAL_DIRECT_COLOR 5; inserting a
     * constant shifts the values.
     */
    public UInt32 getValue() {
        return new UInt32(ordinal());
    }

    /**
     * A value outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public static GdkVisualType valueOf(UInt32 value) {
        return values()[(int) value.getValue()];
    }
}
