package com.jniwrapper.linux.x11;

import com.jniwrapper.Bool;
import com.jniwrapper.Int;
import com.jniwrapper.IntBool;
import com.jniwrapper.LongInt;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.ULongInt;

/**
 * Mirrors Xlib's XSetWindowAttributes; the field order in init defines the memory layout.
 */
public class XSetWindowAttributes extends Structure
{
    private final IntBool _overrideRedirect = new IntBool();

    public XSetWindowAttributes()
    {
        // Every field except override_redirect stays zero; XChangeWindowAttributes reads only the
        // fields its value mask flags, e.g. CWOverrideRedirect (1 << 9 = 512).
        init(new Parameter[]{
                new XID(),      // background_pixmap
                new ULongInt(), // background_pixel
                new XID(),      // border_pixmap
                new ULongInt(), // border_pixel
                new Int(),      // bit_gravity
                new Int(),      // win_gravity
                new Int(),      // backing_store
                new ULongInt(), // backing_planes
                new ULongInt(), // backing_pixel
                new Bool(),     // save_under
                new LongInt(),  // event_mask
                new LongInt(),  // do_not_propagate_mask
                _overrideRedirect,
                new XID(),      // colormap
                new XID()       // cursor
        });
    }

    /**
     * true writes 1 and false writes 0; the server uses this only when CWOverrideRedirect is in
     * the mask.
     */
    public void setOverride_redirectValue(boolean value)
    {
        _overrideRedirect.setValue(value ? 1 : 0);
    }
}
