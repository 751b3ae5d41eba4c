/*
 * Checks GDK display wrapping, a launch context's desktop, the system visual, focus event delivery
 * through a signal, and that the GDK critical section keeps out a second thread.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.Pointer;
import com.jniwrapper.gdk.event.GdkEvent;
import com.jniwrapper.gdk.event.GdkEventFocus;
import com.jniwrapper.glib.gsignall.Signal;
import com.jniwrapper.gtk.GtkTestCase;
import com.jniwrapper.gtk.Window;
import com.jniwrapper.linux.x11.DisplayPointer;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static com.jniwrapper.gdk.GdkWindowTest.popup;
import static org.junit.Assert.*;

public class GdkMiscTest extends GtkTestCase {
  @Test
  public void displaysContextsVisualsAndEvents() {
    onGtk(() -> {
      String name = System.getenv("DISPLAY");
      GdkDisplay d = new GdkDisplay(), opened = new GdkDisplay(name);
      assertEquals(name, d.getName());
      assertEquals(name, opened.getName());
      // Opening the display by name makes a second connection, so its peer differs from the
      // default display's.
      assertNotEquals(d.getPeer().getValue(), opened.getPeer().getValue());
      assertEquals(d.getPeer().getValue(), new GdkDisplay(GdkWindow.getGDKDisplpay()).getPeer().getValue());
      assertThrows(RuntimeException.class, () -> new GdkDisplay(new DisplayPointer())); // an X connection GDK did not open
      GdkAppLaunchContext c = new GdkAppLaunchContext();
      c.setDesktop(3);
      // GdkAppLaunchContext.priv (after the 32-byte GAppLaunchContext), then its gint workspace
      assertEquals(3, new com.sun.jna.Pointer(c.getPeer().getValue()).getPointer(32).getInt(16));
      Pointer.Void vp = new Pointer.Void();
      GdkLib.getFunction("gdk_visual_get_system").invoke(vp);
      GdkVisual v = new GdkVisual();
      // Binds v onto the memory at the returned address, so its getters read GDK's own visual.
      vp.castTo(new Pointer(v, true));
      assertEquals("GDK_VISUAL_TRUE_COLOR 24 GDK_LSB_FIRST ff0000 16 8 ff00 8 0 8", v.getType() + " " + v.getDepth() + " "
          + v.getByteOrder() + " " + Long.toHexString(v.getRedMask()) + " " + v.getRedShift() + " " + v.getRedPrec() + " "
          + Long.toHexString(v.getGreenMask()) + " " + v.getGreenShift() + " " + v.getBlueShift() + " " + v.getBluePrec());
      Window g = popup(0);
      AtomicInteger focusIn = new AtomicInteger();
      Signal.connect(g.getPeer(), "focus-in-event", focusIn::incrementAndGet);
      // Only the first event has focus-in set, so the focus-in-event handler runs once.
      g.sendEvent(new GdkEvent<>(new GdkEventFocus(g.getGdkWindow(), true)));
      g.sendEvent(new GdkEvent<>(new GdkEventFocus(g.getGdkWindow(), false)));
      assertEquals(1, focusIn.get());
      return null;
    });
  }

  @Test(timeout = 20000)
  public void criticalSectionKeepsOutAnotherThreadUntilLeft() throws Exception {
    // The instance is shared, so both threads below lock the same section.
    GdkCriticalSection cs = GdkCriticalSection.getInstance();
    assertSame(cs, GdkCriticalSection.getInstance());
    AtomicBoolean inside = new AtomicBoolean(), seenInside = new AtomicBoolean(true);
    CountDownLatch entered = new CountDownLatch(1);
    Thread first = new Thread(() -> {
      cs.enter();
      inside.set(true);
      entered.countDown();
      try { Thread.sleep(300); } catch (InterruptedException e) { }
      inside.set(false);
      cs.leave();
    });
    first.start();
    // Waiting on the latch lets the second thread start only once the first is inside.
    entered.await();
    Thread second = new Thread(() -> {
      cs.enter();
      // If the section excludes, this runs only after the first thread left, when inside is false
      // again; seenInside starts true, so a second thread that never gets in also fails the test.
      seenInside.set(inside.get());
      cs.leave();
    });
    second.start();
    second.join(5000);
    first.join(5000);
    // Timed joins keep a deadlock from hanging the test; a thread still alive fails it here.
    assertFalse(second.isAlive() || first.isAlive());
    assertFalse(seenInside.get());
  }
}
