package com.jniwrapper.gdk.images;

import com.jniwrapper.Pointer;
import com.jniwrapper.gdk.GdkDrawable;

/**
 * A GdkDrawable over a native GdkPixmap handle.
 */
public class GdkPixmap extends GdkDrawable
{
    /**
     * Wraps the handle as it is, without adding a reference.
     */
    public GdkPixmap(Pointer.Void nativePointer)
    {
        // A null handle is accepted as is; nothing here checks it.
        super(nativePointer);
    }
}
