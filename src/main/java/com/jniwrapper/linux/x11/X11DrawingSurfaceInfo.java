package com.jniwrapper.linux.x11;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.ULongInt;

/**
 * Mirrors JAWT_X11DrawingSurfaceInfo; the field order in init defines the memory layout.
 */
public class X11DrawingSurfaceInfo extends Structure
{
    private final XID _drawable = new XID();
    private final Pointer.Void _display = new Pointer.Void();

    public X11DrawingSurfaceInfo()
    {
        init(new Parameter[]{
                _drawable,
                _display,
                new ULongInt(),    // visualID
                new XID(),         // colormapID
                new Int(),         // depth
                new Pointer.Void() // GetAWTColor
        });
    }

    /**
     * Returns the field itself, not a copy; it is valid only inside the X11Utils block, while the
     * surface is locked.
     */
    public XID getDrawable()
    {
        return _drawable;
    }

    /**
     * Returns the Display* of the drawable.
     */
    public Pointer.Void getDisplay()
    {
        return _display;
    }
}
