/*
 * Checks signal handlers on GTK widgets, registration of new signals on the GJavaObject type, and
 * that GObject.addRef raises a reference count.
 */
package com.jniwrapper.glib.gsignall;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.gdk.Rectangle;
import com.jniwrapper.glib.GLib;
import com.jniwrapper.glib.GObject;
import com.jniwrapper.glib.gtypes.GJavaObject;
import com.jniwrapper.gtk.GtkLib;
import com.jniwrapper.gtk.GtkTestCase;
import com.jniwrapper.gtk.Widget;
import com.jniwrapper.gtk.Window;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

public class SignalTest extends GtkTestCase
{
  private static Window window()
  {
    return new Window("w", new Rectangle(0, 0, 50, 50), Window.WindowType.GTK_WINDOW_TOPLEVEL);
  }

  @Test
  public void handlersRunOnDestroyAndClicked()
  {
    AtomicInteger destroyed = new AtomicInteger(), clicked = new AtomicInteger();
    onGtk(() -> {
      Window window = window();
      Signal.connect(window.getPeer(), "destroy", destroyed::incrementAndGet);
      Pointer.Void peer = new Pointer.Void();
      GtkLib.getFunction("gtk_button_new").invoke(peer);
      Widget button = new Widget(peer.getValue());
      Signal.connect(button.getPeer(), "clicked", clicked::incrementAndGet);
      GtkLib.getFunction("gtk_button_clicked").invoke(null, button.getPeer());
      GtkLib.getFunction("gtk_button_clicked").invoke(null, button.getPeer());
      button.dispose();
      // Disposing the button must not fire the window's destroy handler; only window.dispose below
      // does.
      assertEquals(0, destroyed.get());
      window.dispose();
      return null;
    });
    assertEquals(1, destroyed.get());
    assertEquals(2, clicked.get());
  }

  private static long lookup(String name)
  {
    UInt32 id = new UInt32();
    // g_signal_lookup yields 0 for a name unknown on the type, so the nonzero, distinct ids below
    // show both signals were registered.
    GLib.getFunction("g_signal_lookup").invoke(id, new AnsiString(name), GJavaObject.getType());
    return id.getValue();
  }

  @Test
  public void newSignalsRegisterOnGJavaObjectType()
  {
    new Signal("first-signal", 2);
    new Signal("second-signal", 2);
    long first = lookup("first-signal"), second = lookup("second-signal");
    assertNotEquals(0, first);
    assertNotEquals(0, second);
    assertNotEquals(first, second);
  }

  @Test
  public void addRefRaisesReferenceCount()
  {
    long[] counts = onGtk(() -> {
      Window window = window();
      com.sun.jna.Pointer object = new com.sun.jna.Pointer(window.getPeer().getValue());
      // The GObject ref_count sits at offset 8, after the type instance pointer, and is read
      // straight from memory before and after.
      int before = object.getInt(8);
      // addRef returns the object, so its value is expected to be nonzero.
      long returned = GObject.addRef(window.getPeer()).getValue();
      int after = object.getInt(8);
      // Drops the added reference before dispose, so the count is back where it started.
      GLib.getFunction("g_object_unref").invoke(null, window.getPeer());
      window.dispose();
      return new long[]{ after - before, returned };
    });
    assertEquals(1, counts[0]);
    assertNotEquals(0, counts[1]);
  }
}
