/*
 * Creates a GtkPlug window that embeds itself into a given X window. Both constructors compute the
 * native plug pointer in a static helper before the superclass constructor runs. One takes the X
 * window id from an XWindow. The other reads it from an AWT Canvas through JAWT, which requires
 * AWT to act as an XEmbed server. getID returns the plug's own X window id.
 */
package com.jniwrapper.gtk.embedding;

import com.jniwrapper.Function;
import com.jniwrapper.Pointer;
import com.jniwrapper.ULongInt;
import com.jniwrapper.gtk.GtkLib;
import com.jniwrapper.gtk.Window;
import com.jniwrapper.linux.x11.X11DrawingSurfaceInfo;
import com.jniwrapper.linux.x11.X11Utils;
import com.jniwrapper.linux.x11.XWindow;

import java.awt.Canvas;
import java.awt.Toolkit;

public class Plug extends Window
{
    private static long createPlug(ULongInt xWindow)
    {
        // Flushes pending AWT work to the X server before GTK uses the window id.
        Toolkit.getDefaultToolkit().sync();
        Function gtk_plug_new = GtkLib.getFunction("gtk_plug_new");
        Pointer.Void peer = new Pointer.Void();
        gtk_plug_new.invoke(peer, xWindow);
        if(peer.isNull())
        {
            // A failed creation yields 0, and that value is passed on to the superclass
            // constructor.
            return 0;
        }
        return peer.getValue();
    }

    private static long createPlugFromXEmbedCanvas(Canvas canvas)
    {
        String xEmbedded = System.getProperty("sun.awt.xembedserver");
        // Only the exact property value true enables the canvas path. An unset or different value
        // throws below.
        if(null != xEmbedded && xEmbedded.equals("true"))
        {
            final ULongInt windowXID = new ULongInt(0);
            X11Utils.X11JawtBlock awtBlock = new X11Utils.X11JawtBlock()
            {
                public void draw(X11DrawingSurfaceInfo drawingSurfaceInfo)
                {
                    // The canvas drawable is the X window id the plug embeds into. The callback
                    // stores it in the final holder so createPlug can read it afterward.
                    windowXID.setValue(drawingSurfaceInfo.getDrawable().getValue());
                }
            };
            X11Utils.getDrawingSurfaceInfo(canvas, awtBlock);
            return createPlug(windowXID);
        }
        else
        {
            throw new IllegalStateException("The AWT not configured for xembeded protocol. " +
                    "You can't use the Plug if so.\t ");
        }

    }

    public Plug(XWindow window)
    {
        super(createPlug(window.getWindow()));
    }

    public Plug(Canvas canvas)
    {
        super(createPlugFromXEmbedCanvas(canvas));
    }

    public com.jniwrapper.linux.x11.Window getID()
    {
        com.jniwrapper.linux.x11.Window result = new com.jniwrapper.linux.x11.Window();
        Function gtk_plug_get_id = GtkLib.getFunction("gtk_plug_get_id");
        // The plug's own window id is written into result, ready to pass to a socket's addId.
        gtk_plug_get_id.invoke(result, peer);
        return result;
    }
}
