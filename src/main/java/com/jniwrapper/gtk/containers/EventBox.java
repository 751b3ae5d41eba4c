/*
 * Wraps a GtkEventBox that is either created natively or adopted from an existing pointer. Paired
 * setters and getters control whether the box sits above its child and whether it has a visible
 * window. Each call looks up its GTK function by name and passes booleans as IntBool values.
 */
package com.jniwrapper.gtk.containers;

import com.jniwrapper.Function;
import com.jniwrapper.IntBool;
import com.jniwrapper.gtk.Bin;
import com.jniwrapper.gtk.GtkLib;

public class EventBox extends Bin
{
    public EventBox()
    {
        Function gtk_event_box_new = GtkLib.getFunction("gtk_event_box_new");
        // The new widget's pointer lands in peer, so a null peer after the call means native
        // creation failed.
        gtk_event_box_new.invoke(peer);
        if(peer.isNull())
        {
            throw new IllegalStateException("Event box creation fails on native side");
        }
    }

    public EventBox(long pointer)
    {
        super(pointer);
    }

    public void setAboveChild(boolean aboveChild)
    {
        Function gtk_event_box_set_above_child = GtkLib.getFunction("gtk_event_box_set_above_child");
        // The native setter returns nothing, so null is passed as the return holder.
        gtk_event_box_set_above_child.invoke(null, peer, new IntBool(aboveChild));
    }

    public boolean isAboveChild()
    {
        Function gtk_event_box_get_above_child = GtkLib.getFunction("gtk_event_box_get_above_child");
        // result receives the native boolean, which getBooleanValue turns into a Java boolean.
        IntBool result = new IntBool();
        gtk_event_box_get_above_child.invoke(result, peer);
        return result.getBooleanValue();
    }

    public void setVisibleWindow(boolean visibleWindow)
    {
        Function gtk_event_box_set_visible_window = GtkLib.getFunction("gtk_event_box_set_visible_window");
        // Whether the box has its own visible window changes how it paints; this only forwards the
        // flag.
        gtk_event_box_set_visible_window.invoke(null, peer, new IntBool(visibleWindow));
    }

    public boolean isVisibleWindow()
    {
        IntBool result = new IntBool();
        Function gtk_event_box_get_visible_window = GtkLib.getFunction("gtk_event_box_get_visible_window");
        gtk_event_box_get_visible_window.invoke(result, peer);
        return result.getBooleanValue();
    }
}
