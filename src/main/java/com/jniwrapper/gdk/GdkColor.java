package com.jniwrapper.gdk;

import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;

/**
 * Mirrors GdkColor: guint32 pixel, then guint16 red, green and blue. GDK drawing uses the pixel
 * value; red, green and blue are 0 to 65535.
 */
public class GdkColor extends Structure {

    /**
     * The parameter order is the native field order, so pixel must stay first and blue last.
     */
    public GdkColor(long pixel, int red, int green, int blue) {
        init(new Parameter[]{
                new UInt32(pixel),
                new UInt16(red),
                new UInt16(green),
                new UInt16(blue)
        });
    }
}
