package com.jniwrapper.cairo;

/**
 * Compositing operators of cairo_operator_t. Sent by ordinal, so the constants keep the native
 * order.
 */
public enum Operator {
    /**
     * CLEAR is 0 and HSL_LUMINOSITY 28; inserting a constant shifts every later number.
     */
    CLEAR,
    SOURCE,
    OVER,
    IN,
    OUT,
    ATOP,
    DEST,
    DEST_OVER,
    DEST_IN,
    DEST_OUT,
    DEST_ATOP,
    XOR,
    ADD,
    SATURATE,
    MULTIPLY,
    SCREEN,
    OVERLAY,
    DARKEN,
    LIGHTEN,
    COLOR_DODGE,
    COLOR_BURN,
    HARD_LIGHT,
    SOFT_LIGHT,
    DIFFERENCE,
    EXCLUSION,
    HSL_HUE,
    HSL_SATURATION,
    HSL_COLOR,
    HSL_LUMINOSITY
}
