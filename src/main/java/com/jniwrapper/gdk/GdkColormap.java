package com.jniwrapper.gdk;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.glib.GObject;

/**
 * Mirrors the GdkColormap struct: the GObject header, gint size, then the colors, visual and
 * windowing data pointers.
 */
public class GdkColormap extends Structure {

    /**
     * Parameters follow the native field order; the GObject header must stay first, as every
     * GObject instance starts with it.
     */
    public GdkColormap() {
        init(new Parameter[]{
                new GObject(),
                new Int32(),
                new Pointer.Void(),
                new Pointer.Void(),
                new Pointer.Void()
        });
    }
}
