/*
 * Wraps a GtkSocket container that hosts an embedded window. addId embeds the X window with the
 * given id into this socket.
 */
package com.jniwrapper.gtk.embedding;

import com.jniwrapper.Function;
import com.jniwrapper.gtk.Container;
import com.jniwrapper.gtk.GtkLib;
import com.jniwrapper.linux.x11.Window;

public class Socket extends Container
{
    public Socket()
    {
        Function gtk_socket_new = GtkLib.getFunction("gtk_socket_new");
        gtk_socket_new.invoke(peer);
    }

    public void addId(Window theID)
    {
        Function gtk_socket_add_id = GtkLib.getFunction("gtk_socket_add_id");
        gtk_socket_add_id.invoke(null, peer, theID);
    }
}
