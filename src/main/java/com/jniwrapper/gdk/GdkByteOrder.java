package com.jniwrapper.gdk;

import com.jniwrapper.UInt32;

/**
 * GdkByteOrder, in the native order.
 */
public enum GdkByteOrder {
    GDK_LSB_FIRST,
    GDK_MSB_FIRST;

    /**
     * Sends the ordinal, so GDK_LSB_FIRST is 0 and GDK_MSB_FIRST is 1.
     */
    public UInt32 getValue() {
        return new UInt32(ordinal());
    }

    /**
     * A value other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public static GdkByteOrder valueOf(UInt32 value) {
        return values()[(int) value.getValue()];
    }
}
