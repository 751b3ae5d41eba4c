package com.jniwrapper.linux.x11;

/**
 * Constants of the X protocol, with Xlib's values.
 */
public class X11Constants
{
    /**
     * 0 tells the server to use its current time.
     */
    public final static long CurrentTime = 0L;

    /**
     * Event type.
     */
    public final static int ClientMessage = 33;

    /**
     * Event masks.
     */
    public final static long NoEventMask = 0L;
    /**
     * Bits 19 and 20 are 0x80000 and 0x100000.
     */
    public final static long SubstructureNotifyMask = 1L << 19;
    public final static long SubstructureRedirectMask = 1L << 20;

    /**
     * Window attribute mask bit of XSetWindowAttributes.override_redirect.
     */
    public final static long CWOverrideRedirect = 1L << 9;

    /**
     * Grab mode.
     */
    public final static int GrabModeSync = 0;
    public final static int GrabModeAsync = 1;
}
