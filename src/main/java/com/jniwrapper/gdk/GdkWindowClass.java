package com.jniwrapper.gdk;

/**
 * GdkWindowClass, in the native order.
 */
public enum GdkWindowClass {
    /**
     * GdkWindowAttr sends the ordinal: GDK_INPUT_OUTPUT is 0, GDK_INPUT_ONLY 1.
     */
    GDK_INPUT_OUTPUT,
    GDK_INPUT_ONLY
}
