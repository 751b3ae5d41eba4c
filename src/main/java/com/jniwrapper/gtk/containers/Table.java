/*
 * Wraps a GtkTable grid container. It is created with gtk_table_new from row and column counts and
 * a homogeneous flag, adopted from a pointer, or resized later.
 */
package com.jniwrapper.gtk.containers;

import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.IntBool;
import com.jniwrapper.UInt32;
import com.jniwrapper.gtk.Container;
import com.jniwrapper.gtk.GtkLib;

public class Table extends Container
{
    public Table(short rows, short columns, boolean homogeneous)
    {
        Function gtk_table_new = GtkLib.getFunction("gtk_table_new");
        // The short counts are widened into Int32 arguments, and the created table's pointer is
        // written into peer.
        gtk_table_new.invoke(peer, new Int32(rows), new Int32(columns), new IntBool(homogeneous));

        if(peer.isNull())
        {
            throw new IllegalStateException("Table costruction fails in native side");
        }

    }

    public Table(long pointer)
    {
        super(pointer);
    }

    public void resize(short rows, short columns)
    {
        Function gtk_table_resize = GtkLib.getFunction("gtk_table_resize");
        // Changes the row and column counts of the existing table in place, passing them as
        // unsigned 32-bit values.
        gtk_table_resize.invoke(null, peer, new UInt32(rows), new UInt32(columns));
    }
}
