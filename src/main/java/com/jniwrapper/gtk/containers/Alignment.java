/*
 * Wraps a native GtkAlignment widget. One constructor creates a new one through gtk_alignment_new,
 * and the other adopts an existing native pointer.
 */
package com.jniwrapper.gtk.containers;

import com.jniwrapper.Function;
import com.jniwrapper.Parameter;
import com.jniwrapper.SingleFloat;
import com.jniwrapper.gdk.event.GdkEventMask;
import com.jniwrapper.gtk.Bin;
import com.jniwrapper.gtk.GtkLib;

public class Alignment extends Bin
{
    public Alignment(float xAlign, float yAlign, float xScale, float yScale)
    {
        Function gtk_alignment_new = GtkLib.getFunction("gtk_alignment_new");
        // The four floats go to GTK as single-precision values, and the returned widget pointer is
        // written into the inherited peer.
        gtk_alignment_new.invoke(peer, new Parameter[]{new SingleFloat(xAlign), new SingleFloat(yAlign),
                new SingleFloat(xScale), new SingleFloat(yScale)});
        if(peer.isNull())
        {
            throw new IllegalStateException("GtkAlignment creation fails on native side");
        }
        // Turns on every GDK event mask, but only for widgets created here, not for adopted
        // pointers.
        addEvents(GdkEventMask.GDK_ALL_EVENTS_MASK.getValue());
    }

    public Alignment(long pointer)
    {
        super(pointer);
    }

}
