package com.jniwrapper.gdk;

/**
 * GdkWindowType, in the native order.
 */
public enum GdkWindowType {
    /**
     * GdkWindowAttr sends the ordinal, so GDK_WINDOW_TOPLEVEL is 1; keep this order.
     */
    GDK_WINDOW_ROOT,
    GDK_WINDOW_TOPLEVEL,
    GDK_WINDOW_CHILD,
    GDK_WINDOW_DIALOG,
    GDK_WINDOW_TEMP,
    GDK_WINDOW_FOREIGN,
    GDK_WINDOW_OFFSCREEN
}
