package com.jniwrapper.cairo;

/**
 * cairo_fill_rule_t. Sent by ordinal, so the constants keep the native order.
 */
public enum FillRule {
    /**
     * Inserting or reordering constants changes the number that cairo receives.
     */
    WINDING,
    EVEN_ODD
}
