package com.jniwrapper.gdk;

/**
 * The GdkWindowAttributesType flags that tell gdk_window_new which optional GdkWindowAttr fields
 * to use.
 */
public enum GdkWindowAttributesType {
    /**
     * Flags combine by OR: GDK_WA_X | GDK_WA_Y is 4 | 8 = 12. Bit 0 has no constant.
     */
    GDK_WA_TITLE(1 << 1),
    GDK_WA_X(1 << 2),
    GDK_WA_Y(1 << 3),
    GDK_WA_CURSOR(1 << 4),
    GDK_WA_COLORMAP(1 << 5),
    GDK_WA_VISUAL(1 << 6),
    GDK_WA_WMCLASS(1 << 7),
    GDK_WA_NOREDIR(1 << 8),
    GDK_WA_TYPE_HINT(1 << 9);

    private final int value;

    GdkWindowAttributesType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
