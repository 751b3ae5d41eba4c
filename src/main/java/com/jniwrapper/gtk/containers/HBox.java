/*
 * Creates a native horizontal box container with gtk_hbox_new from a homogeneous flag and a
 * spacing between children.
 */
package com.jniwrapper.gtk.containers;

import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.IntBool;
import com.jniwrapper.gtk.Container;
import com.jniwrapper.gtk.GtkLib;

public class HBox extends Container
{

    public HBox(boolean homogeneous, int spacing)
    {
        Function gtk_hbox_new = GtkLib.getFunction("gtk_hbox_new");
        gtk_hbox_new.invoke(peer, new IntBool(homogeneous), new Int32(spacing));
    }

}
