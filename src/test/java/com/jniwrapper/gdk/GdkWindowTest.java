/*
 * Shared helpers for the GDK tests, plus window tests run under an openbox window manager. Pixels
 * are read through a pixbuf, regions are reduced to their bounding box, and X state is queried
 * through Xlib to compare with what GDK reports. The window-manager tests request a state inside
 * onGtk, then poll from the test thread with waitFor until the manager has applied it.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.*;
import com.jniwrapper.gdk.images.*;
import com.jniwrapper.gtk.GtkTestCase;
import com.jniwrapper.linux.x11.*;
import com.jniwrapper.linux.x11.Window;
import org.junit.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.nio.*;
import java.util.*;
import java.util.List;

import static org.junit.Assert.*;

public class GdkWindowTest extends GtkTestCase {
  static Process wm;

  @BeforeClass
  public static void startWm() throws Exception {
    wm = new ProcessBuilder("openbox").inheritIO().start();
    // Gives the window manager time to start before windows are made; maximize, fullscreen and
    // focus checks rely on it.
    Thread.sleep(1000);
  }

  @AfterClass
  public static void stopWm() {
    wm.destroy();
  }

  /**
   * Captures an (x+1) by (y+1) pixbuf from the drawable's top left, just enough to hold (x,y), and
   * drops the alpha byte; px(w,5,5) reads a 6x6 capture.
   */
  public static int px(GdkDrawable d, int x, int y) {
    return ((BufferedImage) new GdkPixBuff(d, x + 1, y + 1).getImage()).getRGB(x, y) & 0xffffff;
  }

  /**
   * Joins the values as unpadded hex with single spaces, so hex(0xff00, 0) is "ff00 0".
   */
  public static String hex(int... v) {
    StringBuilder s = new StringBuilder();
    for (int i : v) s.append(s.length() > 0 ? " " : "").append(Integer.toHexString(i));
    return s.toString();
  }

  /**
   * Gives x,y,width,height of the region's bounding box, or null for a NULL region, which is how
   * an empty update area shows.
   */
  public static String box(Pointer.Void region) {
    Rectangle b = new Rectangle();
    if (region.isNull()) return null;
    GdkLib.getFunction("gdk_region_get_clipbox").invoke(null, region, b);
    return b.getX() + "," + b.getY() + "," + b.getWidth() + "," + b.getHeight();
  }

  public static void fill(GdkDrawable d, long rgb, int x, int y, int w, int h) {
    GdkGC gc = new GdkGC(d);
    gc.setForeground(new GdkColor(rgb, 0, 0, 0));
    d.drawRectangle(gc, new Rectangle(x, y, w, h), true);
  }

  /**
   * A 100x80 window at (x,0); override-redirect keeps the window manager from reparenting or
   * moving it, so its pixels sit where the tests expect.
   */
  public static GdkWindow shown(int x) {
    GdkWindow w = new GdkWindow("t", new Rectangle(x, 0, 100, 80));
    w.setOverrideRedirect(true);
    w.setVisible(true);
    return w;
  }

  public static com.jniwrapper.gtk.Window popup(int y) {
    com.jniwrapper.gtk.Window g = new com.jniwrapper.gtk.Window("p", new Rectangle(0, y, 60, 50),
        com.jniwrapper.gtk.Window.WindowType.GTK_WINDOW_POPUP);
    g.setVisible(true);
    return g;
  }

  static int get(String f, GdkWindow w) {
    Int32 r = new Int32();
    GdkLib.getFunction(f).invoke(r, w.getPeer());
    return (int) r.getValue();
  }

  static String update(GdkWindow w) {
    Pointer.Void r = new Pointer.Void();
    GdkLib.getFunction("gdk_window_get_update_area").invoke(r, w.getPeer());
    return box(r);
  }

  static long xid(GdkWindow w) {
    return w.getX11Window().getXidValue();
  }

  static long parent(Window w) {
    return new XWindow(GdkWindow.getGDKDisplpay(), w).getParentWindow().getXidValue();
  }

  static int overrideRedirect(GdkWindow w) {
    PrimitiveArray a = new PrimitiveArray(Int8.class, 136); // XWindowAttributes; override_redirect at 120
    Xlib.getInstance().getFunction("XGetWindowAttributes").invoke(new Int32(), GdkWindow.getGDKDisplpay(), new Window(xid(w)), a);
    return ByteBuffer.wrap(a.getBytes()).order(ByteOrder.nativeOrder()).getInt(120);
  }

  /**
   * XGetInputFocus reports None (0) or PointerRoot (1) when no window holds the focus; otherwise
   * the focused window's parent is returned, which the tests compare with a toplevel's xid.
   */
  static long focusedToplevel() {
    Window f = new Window();
    Xlib.getInstance().getFunction("XGetInputFocus").invoke(null, GdkWindow.getGDKDisplpay(), new Pointer(f), new Pointer(new Int32()));
    return f.getValue() > 1 ? parent(f) : 0;
  }

  @Test
  public void windowsAreMadeWrappedAndReparented() throws Exception {
    Frame frame = new Frame();
    frame.setUndecorated(true);
    frame.setBounds(0, 0, 150, 100);
    // addNotify creates the frame's native window without showing it, so it can be wrapped below
    // at its 150x100 size.
    frame.addNotify();
    GdkWindow w = onGtk(() -> {
      GdkWindow t = new GdkWindow("first", new Rectangle(10, 20, 120, 80)), v = shown(300);
      assertEquals("first", t.getX11Window().getWindowTitle());
      assertEquals(new Dimension(120, 80), t.getSize());
      assertFalse(t.isVisible());
      t.setVisible(true);
      assertTrue(t.isVisible());
      t.setSize(new Dimension(200, 150));
      GdkWindowAttr a = new GdkWindowAttr();
      a.setWidth(50); a.setHeight(40); a.setWindowType(GdkWindowType.GDK_WINDOW_CHILD);
      GdkWindow c = new GdkWindow(t, a, 0);
      assertEquals(xid(t), parent(c.getX11Window().getWindow()));
      c.move(3, 4);
      Int32 x = new Int32(), y = new Int32();
      GdkLib.getFunction("gdk_window_get_position").invoke(null, c.getPeer(), new Pointer(x), new Pointer(y));
      assertEquals(new Point(3, 4), new Point((int) x.getValue(), (int) y.getValue()));
      c.setParent(v, new Point(1, 1), false);
      assertEquals(xid(v), parent(c.getX11Window().getWindow()));
      c.setParent(t, new Point(1, 1), true);
      assertEquals(xid(t), parent(c.getX11Window().getWindow()));
      c.setCompozited(true);
      assertEquals(1, get("gdk_window_get_composited", c));
      GdkWindow m = GdkWindow.createMessageOnlyWindow(), root = GdkWindow.getDesktopWindow();
      assertEquals(0, m.getDepth());
      assertEquals(new Dimension(800, 600), m.getSize());
      XWindow rx = root.getX11Window(), fx = new XWindow(1, 2, 33, 44, 0, 0);
      assertEquals(new Dimension(rx.getDisplayWidth(), rx.getDisplayHeight()), root.getSize());
      GdkWindow f = new GdkWindow(fx);
      assertEquals(fx.getXidValue(), xid(f));
      assertEquals(new Dimension(33, 44), f.getSize());
      assertEquals(new Dimension(150, 100), new GdkWindow(frame).getSize());
      v.dispose();
      return t;
    });
    // The window manager may apply the resize later, so the new size is polled after onGtk
    // returns.
    waitFor(() -> w.getSize().equals(new Dimension(200, 150)));
    onGtk(() -> { w.dispose(); return null; });
    frame.dispose();
  }

  @Test
  public void windowManagerStatesFollowRequests() throws Exception {
    GdkWindow w = onGtk(() -> {
      GdkWindow t = new GdkWindow("s", new Rectangle(0, 0, 100, 80));
      // The window is not mapped yet, so the 32 bit that setOnTop sets reads back at once, without
      // waiting.
      t.setOnTop(true);
      assertEquals(32, get("gdk_window_get_state", t) & 32);
      t.setOnTop(false);
      assertEquals(0, get("gdk_window_get_state", t) & 32);
      t.setVisible(true);
      t.setMaximized(true);
      return t;
    });
    // Exact equality also needs every other state bit clear, such as the 32 from before.
    waitFor(() -> get("gdk_window_get_state", w) == 4);
    onGtk(() -> { w.setMaximized(false); w.setFullScreen(true); return null; });
    waitFor(() -> get("gdk_window_get_state", w) == 16 && w.getSize().equals(GdkWindow.getDesktopWindow().getSize()));
    onGtk(() -> { w.setFullScreen(false); return null; });
    waitFor(() -> get("gdk_window_get_state", w) == 0);
    GdkWindow k = onGtk(() -> { GdkWindow t = new GdkWindow("k", new Rectangle(0, 0, 100, 80)); t.setVisible(true); return t; });
    // kiosk mode turns override-redirect on: the window manager must have taken the window first
    waitFor(() -> parent(new Window(xid(k))) != xid(GdkWindow.getDesktopWindow()));
    onGtk(() -> { k.setKioskMode(true); return null; });
    // All three must hold together: the kiosk state, override-redirect on the X window, and the
    // focus on k.
    waitFor(() -> get("gdk_window_get_state", k) == 16 && overrideRedirect(k) == 1 && focusedToplevel() == xid(k));
    onGtk(() -> { k.setKioskMode(false); w.requestFocus(); return null; });
    waitFor(() -> get("gdk_window_get_state", k) == 0 && overrideRedirect(k) == 0 && focusedToplevel() == xid(w));
    onGtk(() -> { w.dispose(); k.dispose(); return null; });
  }

  @Test
  public void paintingUpdatesAndRedirectionReachTheWindow() throws Exception {
    List<Long> seen = Collections.synchronizedList(new ArrayList<>());
    GdkWindow v = onGtk(() -> {
      GdkWindow gw = popup(300).getGdkWindow(), w = shown(0), t = shown(200);
      // Flushes pending updates, so the update area below holds only the invalidations made here.
      GdkWindow.processAllUpdates();
      gw.invalidate(new Rectangle(10, 20, 30, 20), false);
      assertEquals("10,20,30,20", update(gw));
      Dimension s = gw.getSize();
      gw.invalidate(null, false);
      assertEquals("0,0," + s.width + "," + s.height, update(gw));
      gw.invalidate(null, false);
      GdkWindow.processAllUpdates();
      assertNull(update(gw));
      // Scrolling down by 10 leaves a 10-pixel strip at the top with no content, so only that
      // strip is invalid.
      gw.scroll(0, 10);
      assertEquals("0,0," + s.width + ",10", update(gw));
      GdkPixmap pm = popup(400).getSnapshot(null);
      fill(w, 0xff0000, 0, 0, 100, 80);
      w.redirect(pm);
      w.beginPaint();
      fill(w, 0xff, 0, 0, 10, 10);
      w.endPain();
      // While redirected, painting between beginPaint and endPain also reaches pm, as the checks
      // on pm show.
      assertEquals("ff 0 ff 0", hex(px(w, 5, 5), px(w, 50, 50), px(pm, 5, 5), px(pm, 50, 45)));
      w.removeRedirection();
      w.beginPaint();
      fill(w, 0xff00, 0, 0, 10, 10);
      w.endPain();
      // After removeRedirection the green paint no longer reaches pm, which keeps blue.
      assertEquals(0xff, px(pm, 5, 5));
      fill(t, 0xff0000, 0, 0, 100, 80);
      t.setBackPixmap(pm);
      t.clear();
      // The back pixmap is 60 wide and tiles: (65,5) maps to pm's (5,5), blue.
      assertEquals("ff ff 0", hex(px(t, 5, 5), px(t, 65, 5), px(t, 30, 30)));
      t.addFilter(new GdkFilterFunction() {
        public void callback() {
          Int32 type = new Int32();
          // The first int of an XEvent is its type, read by binding an Int32 onto the event
          // memory.
          xEvent.castTo(new Pointer(type, true));
          seen.add(type.getValue() * 100 + data.getValue());
        }
      }, new Pointer.Void(7));
      // The resize makes X send t a ConfigureNotify, which the filter records together with its
      // data 7.
      t.setSize(new Dimension(90, 70));
      w.dispose();
      return t;
    });
    waitFor(() -> seen.contains(22 * 100 + 7L)); // ConfigureNotify, with the filter's data
    onGtk(() -> { v.dispose(); return null; });
  }

  @Test
  public void badWindowsAreRejected() {
    onGtk(() -> {
      GdkWindow w = new GdkWindow("d", new Rectangle(0, 0, 10, 10));
      w.dispose();
      assertEquals(1, get("gdk_window_is_destroyed", w));
      GdkWindowAttr a = new GdkWindowAttr();
      a.setWidth(5); a.setHeight(5); a.setWindowType(GdkWindowType.GDK_WINDOW_CHILD);
      // A destroyed window must be refused as a parent.
      assertThrows(RuntimeException.class, () -> new GdkWindow(w, a, 0));
      assertThrows(IllegalArgumentException.class, () -> new GdkWindow(new XWindow(GdkWindow.getGDKDisplpay(), new Window(12345))));
      return null;
    });
  }
}
