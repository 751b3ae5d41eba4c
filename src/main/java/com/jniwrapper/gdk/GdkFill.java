package com.jniwrapper.gdk;

/**
 * How a GC fills: GdkFill. Sent by ordinal, so the constants keep the native order.
 */
public enum GdkFill {
    /**
     * GDK_SOLID is 0 and GDK_OPAQUE_STIPPLED 3; keep this order.
     */
    GDK_SOLID,
    GDK_TILED,
    GDK_STIPPLED,
    GDK_OPAQUE_STIPPLED
}
