package com.jniwrapper.gdk;

import com.jniwrapper.Callback;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;

/**
 * A GdkFilterFunc, GdkFilterReturn (*)(GdkXEvent *xevent, GdkEvent *event, gpointer data), for
 * GdkWindow.addFilter. During callback() the fields hold the arguments; result is returned and
 * starts as GDK_FILTER_CONTINUE (0); GDK_FILTER_TRANSLATE is 1 and GDK_FILTER_REMOVE 2.
 */
public abstract class GdkFilterFunction extends Callback {

    /**
     * The native XEvent.
     */
    protected final Pointer.Void xEvent;

    /**
     * The GdkEvent that GDK is building from the XEvent.
     */
    protected final Pointer.Void event;

    /**
     * The data pointer that was registered along with the filter.
     */
    protected final Pointer.Void data;

    /**
     * Nothing resets it between calls; a value set in one callback() carries over unless the next
     * call sets it.
     */
    protected final Int32 result;

    protected GdkFilterFunction() {
        init(new Parameter[]{
                xEvent = new Pointer.Void(),
                event = new Pointer.Void(),
                data = new Pointer.Void()
        }, result = new Int32(0));
    }
}
