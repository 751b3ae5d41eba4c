package com.jniwrapper.cairo;

/**
 * cairo_content_t: what a surface holds, colour, alpha or both.
 */
public enum Content {
    /**
     * The values are bit flags: COLOR_ALPHA is COLOR | ALPHA, 0x1000 | 0x2000.
     */
    COLOR(0x1000),
    ALPHA(0x2000),
    COLOR_ALPHA(0x3000);

    private final int value;

    Content(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
