package com.jniwrapper.cairo;

/**
 * cairo_surface_type_t. Surface.getType indexes values() by the native number, so the constants
 * keep the native order.
 */
public enum SurfaceType {
    /**
     * IMAGE is 0 and COGL 24; a native number above 24 has no constant here.
     */
    IMAGE,
    PDF,
    PS,
    XLIB,
    XCB,
    GLITZ,
    QUARTZ,
    WIN32,
    BEOS,
    DIRECTFB,
    SVG,
    OS2,
    WIN32_PRINTING,
    QUARTZ_IMAGE,
    SCRIPT,
    QT,
    RECORDING,
    VG,
    GL,
    DRM,
    TEE,
    XML,
    SKIA,
    SUBSURFACE,
    COGL
}
