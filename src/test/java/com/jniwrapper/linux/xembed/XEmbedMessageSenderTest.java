/*
 * Sends XEmbed activate and deactivate client messages to a plug's X window and waits for the plug
 * to report the change, checking with a second plug that only the addressed one is affected. Plugs
 * are made without a socket and are built and queried on the GTK thread, while messages are sent
 * from the test thread.
 */
package com.jniwrapper.linux.xembed;

import com.jniwrapper.gtk.GtkTestCase;
import com.jniwrapper.gtk.embedding.Plug;
import com.jniwrapper.linux.x11.DisplayPointer;
import com.jniwrapper.linux.x11.Window;
import com.jniwrapper.linux.x11.XWindow;
import com.jniwrapper.linux.x11.events.XEvent;
import org.junit.Test;

import static com.jniwrapper.linux.xembed.XEmbedMessageSender.*;
import static org.junit.Assert.*;

public class XEmbedMessageSenderTest extends GtkTestCase
{
  static void send(Plug plug, long message)
  {
    // Wraps the plug's X window id on a DisplayPointer made with no arguments; the id is read on
    // the GTK thread.
    XWindow target = onGtk(() -> new XWindow(new DisplayPointer(), plug.getID()));
    // Sends the message with the three data fields set to 0.
    sendClinetEvent(target, new XEvent(), message, 0, 0, 0);
  }

  @Test
  public void activateAndDeactivateReachThePlug() throws Exception
  {
    // Window 0 gives plugs with no socket to embed into.
    XWindow noSocket = new XWindow(new DisplayPointer(), new Window(0));
    Plug a = onGtk(() -> new Plug(noSocket));
    Plug b = onGtk(() -> new Plug(noSocket));
    send(a, XEMBED_WINDOW_ACTIVATE);
    waitFor(a::isActive);
    // The other plug got no message, so it stays inactive.
    assertFalse(onGtk(b::isActive));
    send(a, XEMBED_WINDOW_DEACTIVATE);
    waitFor(() -> !a.isActive());
  }
}
