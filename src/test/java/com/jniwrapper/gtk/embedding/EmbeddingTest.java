/*
 * Checks that a GTK Plug ends up inside its embedder, both as a GTK widget and as an X window,
 * first in a GTK Socket and then in an AWT Canvas. Each check compares the X parent of the plug's
 * window, read by parentOf, with the embedder's X window id.
 */
package com.jniwrapper.gtk.embedding;

import com.jniwrapper.gdk.GdkWindow;
import com.jniwrapper.gdk.Rectangle;
import com.jniwrapper.gtk.GtkTestCase;
import com.jniwrapper.gtk.Window;
import com.jniwrapper.linux.x11.XWindow;
import org.junit.Test;

import java.awt.Canvas;
import java.awt.Frame;
import java.util.List;

import static com.jniwrapper.gtk.Window.WindowType.GTK_WINDOW_TOPLEVEL;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class EmbeddingTest extends GtkTestCase
{
  static long parentOf(GdkWindow window)
  {
    return window.getX11Window().getParentWindow().getXidValue();
  }

  @Test
  public void plugOnSocketIdZeroIsEmbeddedInASocket()
  {
    List<Long> got = onGtk(() -> {
      Window window = new Window("socket", new Rectangle(10, 10, 200, 100), GTK_WINDOW_TOPLEVEL);
      Socket socket = new Socket();
      window.addChild(socket);
      window.setVisible(true);
      // Window 0 gives a plug without a socket; socket.addId then embeds it, making the socket its
      // GTK parent and the socket's X window its X parent.
      Plug plug = new Plug(new XWindow(GdkWindow.getGDKDisplpay(), new com.jniwrapper.linux.x11.Window(0)));
      socket.addId(plug.getID());
      return asList(plug.getParent().getPeer().getValue(), socket.getPeer().getValue(), parentOf(plug.getGdkWindow()),
          socket.getGdkWindow().getX11Window().getXidValue());
    });
    assertEquals(got.get(1), got.get(0));
    assertEquals(got.get(3), got.get(2));
  }

  @Test
  public void plugEmbedsIntoAnAwtCanvasOnlyWhenAwtServesXEmbed() throws Exception
  {
    // With the system property cleared, the Canvas constructor throws IllegalStateException; it
    // succeeds once the property is true.
    System.clearProperty("sun.awt.xembedserver");
    assertThrows(IllegalStateException.class, () -> new Plug(new Canvas()));
    System.setProperty("sun.awt.xembedserver", "true");
    Frame frame = new Frame();
    Canvas canvas = new Canvas();
    frame.add(canvas);
    frame.setBounds(300, 10, 200, 100);
    frame.setVisible(true);
    // Read after the frame is shown, when the canvas has its X window.
    long canvasId = new XWindow(canvas).getXidValue();
    try
    {
      assertEquals(canvasId, (long) onGtk(() -> {
        Plug plug = new Plug(canvas);
        plug.setVisible(true);
        return parentOf(plug.getGdkWindow());
      }));
    }
    finally
    {
      // Disposes the AWT frame even when the assertion fails.
      frame.dispose();
    }
  }
}
