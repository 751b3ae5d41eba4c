/*
 * Drives XWindow and Xlib on a live X server and checks the results with raw Xlib calls: geometry
 * and map state, stacking, parents and children, screen size and atoms, grabs, wrapping an AWT
 * Frame, and state requests under a window manager. D is a DisplayPointer built with no arguments,
 * and D2 is a second connection that plays another client, for instance to try a keyboard grab or
 * to read properties. attrs, pixel, fullscreen and index read state back, and poll waits up to
 * about 10 s for changes that happen asynchronously.
 */
package com.jniwrapper.linux.x11;

import com.jniwrapper.*;
import com.jniwrapper.linux.utils.LinuxLibraryLoader;
import org.junit.Test;

import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;

import static org.junit.Assert.*;

public class XWindowTest
{
  static final DisplayPointer D = new DisplayPointer(), D2 = Xlib.openDisplay();

  static
  {
    // XSynchronize puts D2 in synchronous mode, so each request on it returns only after the
    // server has handled it; grab attempts and fake key events then never wait in the output
    // buffer.
    f("XSynchronize").invoke(null, D2, new Bool(true));
  }

  static Function f(String name)
  {
    return Xlib.getInstance().getFunction(name);
  }

  /** x, y, width, height, map_state, override_redirect of XGetWindowAttributes. */
  static int[] attrs(XWindow w)
  {
    // 34 32-bit cells give room for the whole XWindowAttributes structure; only the six cells
    // listed in at are read.
    PrimitiveArray a = new PrimitiveArray(Int32.class, 34);
    f("XGetWindowAttributes").invoke(new Int(), w.getDisplay(), w.getWindow(), a);
    int[] r = new int[6];
    int[] at = {0, 1, 2, 3, 23, 30};
    for (int i = 0; i < 6; i++)
      r[i] = (int) ((Int32) a.getElement(at[i])).getValue();
    return r;
  }

  static long pixel(XWindow w)
  {
    Pointer.Void image = new Pointer.Void();
    // Fetches a 1 x 1 image of the window's top-left pixel with every plane (-1) and reads that
    // pixel's value; the image is freed before returning.
    f("XGetImage").invoke(image, D, w.getWindow(), new Int(0), new Int(0), new UInt(1), new UInt(1), new ULongInt(-1), new Int(2));
    ULongInt p = new ULongInt();
    f("XGetPixel").invoke(p, image, new Int(0), new Int(0));
    f("XDestroyImage").invoke(new Int(), image);
    return p.getValue();
  }

  /** Grabs and releases the keyboard from a second client: 0 if it could, 1 if another client holds it. */
  static int grabKeyboard()
  {
    Int r = new Int();
    // The grab is released right after, so a successful attempt leaves the keyboard free for the
    // rest of the test.
    f("XGrabKeyboard").invoke(r, D2, Xlib.getDefaultRootWindow(D2).getWindow(), new Bool(false), new Int(1), new Int(1), new ULongInt(0));
    f("XUngrabKeyboard").invoke(null, D2, new ULongInt(0));
    return (int) r.getValue();
  }

  static void poll(BooleanSupplier done) throws InterruptedException
  {
    // Checks up to 200 times, 50 ms apart; the assertion evaluates once more, so a condition that
    // turned true during the last sleep still passes.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
      Thread.sleep(50);
    assertTrue(done.getAsBoolean());
  }

  /** Whether the window's _NET_WM_STATE holds _NET_WM_STATE_FULLSCREEN. */
  static boolean fullscreen(XWindow w)
  {
    Atom type = new Atom();
    Int format = new Int();
    ULongInt count = new ULongInt(), after = new ULongInt();
    Pointer.Void data = new Pointer.Void();
    // Reads up to 16 items from offset 0 without deleting the property; type, format, item count,
    // bytes left and the data address come back through the pointers.
    f("XGetWindowProperty").invoke(new Int(), D2, w.getWindow(), Xlib.XInternAtom(D2, "_NET_WM_STATE"), new LongInt(0), new LongInt(16),
        new Bool(false), new Atom(4), new Pointer(type), new Pointer(format), new Pointer(count), new Pointer(after), new Pointer(data));
    long fullscreen = Xlib.XInternAtom(D2, "_NET_WM_STATE_FULLSCREEN").getValue();
    boolean found = false;
    // Xlib hands back 32-bit property items as C longs, 8 bytes each here, so item i sits at
    // offset 8 * i; when the property is absent count is 0 and nothing is read.
    for (int i = 0; i < count.getValue(); i++)
      found |= new com.sun.jna.Pointer(data.getValue()).getLong(8L * i) == fullscreen;
    // Frees the data only when Xlib returned some.
    if (data.getValue() != 0)
      f("XFree").invoke(new Int(), data);
    return found;
  }

  static long[] ids(XWindow[] windows)
  {
    long[] r = new long[windows.length];
    for (int i = 0; i < r.length; i++)
      r[i] = windows[i].getXidValue();
    return r;
  }

  /**
   * Position of the window among the root's children, or -1 when it is not a direct child, as
   * after a window manager reparents it; the tests read a larger index as higher in the stack.
   */
  static int index(XWindow w)
  {
    long[] all = ids(w.getRootWindow().getChildWindows());
    for (int i = 0; i < all.length; i++)
      if (all[i] == w.getXidValue()) return i;
    return -1;
  }

  @Test
  public void windowIsMadeMovedAndMapped()
  {
    // New windows come back already mapped (map_state 2) at the size given; the fifth argument, 0
    // or 2 here, does not change the reported width and height, and the last is the colour pixel
    // reads back.
    XWindow red = new XWindow(10, 20, 100, 50, 0, 0xff0000);
    XWindow blue = new XWindow(200, 20, 30, 40, 2, 0x0000ff);
    assertArrayEquals(new int[]{10, 20, 100, 50, 2, 0}, attrs(red));
    assertArrayEquals(new int[]{200, 20, 30, 40, 2, 0}, attrs(blue));
    assertEquals(0xff0000, pixel(red));
    assertEquals(0x0000ff, pixel(blue));
    // move keeps the size and moveResize changes both; unmap and withdraw each bring map_state to
    // 0, and map brings it back to 2.
    red.move(30, 40);
    assertArrayEquals(new int[]{30, 40, 100, 50, 2, 0}, attrs(red));
    red.moveResize(1, 2, 60, 70);
    assertArrayEquals(new int[]{1, 2, 60, 70, 2, 0}, attrs(red));
    red.unmap();
    assertEquals(0, attrs(red)[4]);
    red.map();
    assertEquals(2, attrs(red)[4]);
    red.withdraw();
    assertEquals(0, attrs(red)[4]);
    blue.setOverrideRedirect(true);
    assertEquals(1, attrs(blue)[5]);
  }

  @Test
  public void raiseAndLowerRestack()
  {
    // b is created after a, so it starts above it; raise puts a on top and lower puts it back
    // below b.
    XWindow a = new XWindow(0, 0, 10, 10, 0, 0);
    XWindow b = new XWindow(5, 5, 10, 10, 0, 0);
    assertTrue(index(a) < index(b));
    a.raise();
    assertTrue(index(a) > index(b));
    a.lower();
    assertTrue(index(a) < index(b));
  }

  @Test
  public void childrenParentsAndRoot()
  {
    XWindow p = new XWindow(0, 0, 200, 200, 0, 0);
    XWindow c1 = new XWindow(0, 0, 10, 10, 0, 0);
    XWindow c2 = new XWindow(0, 0, 10, 10, 0, 0);
    // Children are listed in the order they were reparented; a window with none gives an empty
    // array.
    c1.setParentWindow(p, 5, 5);
    c2.setParentWindow(p, 50, 50);
    assertArrayEquals(new long[]{c1.getXidValue(), c2.getXidValue()}, ids(p.getChildWindows()));
    assertEquals(0, c1.getChildWindows().length);
    assertEquals(p.getXidValue(), c2.getParentWindow().getXidValue());
    // The parent of a top-level window, its root, its default root and Xlib's default root are all
    // the same window.
    long root = p.getParentWindow().getXidValue();
    assertEquals(root, p.getRootWindow().getXidValue());
    assertEquals(root, p.getXDefaultRootWindow().getXidValue());
    assertEquals(root, Xlib.getDefaultRootWindow(D).getXidValue());
  }

  @Test
  public void screenAtomsAndSecondDisplay()
  {
    XWindow root = Xlib.getDefaultRootWindow(D);
    assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, root.getDisplayWidth());
    assertEquals(Toolkit.getDefaultToolkit().getScreenSize().height, root.getDisplayHeight());
    assertEquals(0, Xlib.getDefaultScreen(D).getValue());
    // WM_NAME and PRIMARY are predefined atoms with fixed numbers, and a newly interned name gets
    // a number above the predefined ones; atoms belong to the server, so the second connection
    // gets the same number.
    assertEquals(39, Xlib.XInternAtom(D, "WM_NAME").getValue());
    assertEquals(1, Xlib.XInternAtom(D, "PRIMARY").getValue());
    assertFalse(D2.isNull());
    assertNotEquals(D.getValue(), D2.getValue());
    long atom = Xlib.XInternAtom(D, "XWINDOW_TEST").getValue();
    assertTrue(atom > 68);
    assertEquals(atom, Xlib.XInternAtom(D2, "XWINDOW_TEST").getValue());
  }

  @Test
  public void grabsBlockOtherClients() throws Exception
  {
    // While D holds the server grab, an XInternAtom on D2 waits for its reply, so the thread is
    // still alive after 300 ms and ends once the grab is released.
    Xlib.grabServer(D);
    try
    {
      Thread other = new Thread(() -> Xlib.XInternAtom(D2, "GRAB_TEST"));
      other.start();
      other.join(300);
      assertTrue(other.isAlive());
      Xlib.ungrabServer(D);
      other.join(5000);
      assertFalse(other.isAlive());
    }
    finally
    {
      // Releases the server grab even when an assertion fails, so other clients are not left
      // blocked.
      f("XUngrabServer").invoke(null, D);
    }
    XWindow w = new XWindow(0, 0, 10, 10, 0, 0);
    // With w's global grab in place, the other connection's keyboard grab returns 1.
    w.setGlobalGrab();
    assertEquals(1, grabKeyboard());
    // the keyboard is not frozen: a key typed now reaches the grab window
    Function key = new LinuxLibraryLoader("libXtst").loadLibrary().getFunction("XTestFakeKeyEvent");
    // Sends a press and a release of key code 38 through XTest on D2; XSync on D then waits until
    // the server has handled everything, so the event is already queued.
    key.invoke(new Int(), D2, new UInt(38), new Bool(true), new ULongInt(0));
    key.invoke(new Int(), D2, new UInt(38), new Bool(false), new ULongInt(0));
    Bool got = new Bool();
    f("XSync").invoke(new Int(), D, new Bool(false));
    // Checks w's queue for an event of type 2 without blocking; 24 longs give room for an XEvent.
    f("XCheckTypedWindowEvent").invoke(got, D, w.getWindow(), new Int(2), new PrimitiveArray(LongInt.class, 24));
    assertTrue(got.getValue());
    w.ungrab();
    // After ungrab the other client can grab the keyboard again.
    assertEquals(0, grabKeyboard());
  }

  @Test
  public void wrapsAwtFrameWindow() throws Exception
  {
    Frame frame = new Frame("first");
    // addNotify creates the frame's native window without showing it.
    frame.addNotify();
    XWindow w = new XWindow(frame);
    assertEquals("first", w.getWindowTitle());
    frame.setTitle("second");
    // The title is read again on the AWT event thread after setTitle, through a fresh wrapper.
    SwingUtilities.invokeAndWait(() -> assertEquals("second", new XWindow(frame).getWindowTitle()));
    // With no window manager running, the frame's window sits directly under the root.
    assertEquals(Xlib.getDefaultRootWindow(D).getXidValue(), w.getParentWindow().getXidValue());
    // A window that never had a title gives null.
    assertNull(new XWindow(0, 0, 10, 10, 0, 0).getWindowTitle());
    frame.dispose();
    // A Frame without a native window makes the constructor throw a RuntimeException whose cause's
    // cause is IllegalStateException.
    assertEquals(IllegalStateException.class,
        assertThrows(RuntimeException.class, () -> new XWindow(new Frame())).getCause().getCause().getClass());
  }

  @Test
  public void fullscreenKioskAndIconifyUnderWindowManager() throws Exception
  {
    // Starts a window manager with its output discarded, so the state requests below go through
    // it.
    Process wm = new ProcessBuilder("openbox").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    try
    {
      long root = Xlib.getDefaultRootWindow(D).getXidValue();
      XWindow w = new XWindow(10, 10, 100, 100, 0, 0);
      XWindow k = new XWindow(10, 10, 100, 100, 0, 0);
      // Full screen means origin (0, 0), the display size, mapped and not override-redirect.
      int[] screen = {0, 0, w.getDisplayWidth(), w.getDisplayHeight(), 2, 0};
      // Waits until the window manager has reparented, and so taken over, both windows before any
      // state change is asked for.
      poll(() -> w.getParentWindow().getXidValue() != root && k.getParentWindow().getXidValue() != root);
      w.setFullscreen(true);
      poll(() -> Arrays.equals(screen, attrs(w)));
      w.setFullscreen(false);
      // Leaving full screen restores the 100 x 100 size.
      poll(() -> attrs(w)[2] == 100 && attrs(w)[3] == 100);
      k.setKioskMode(true);
      // Kiosk mode shows both as full-screen geometry and as the _NET_WM_STATE_FULLSCREEN entry.
      poll(() -> Arrays.equals(screen, attrs(k)) && fullscreen(k));
      // Leaving kiosk mode releases the global grab taken just before, so the other client's grab
      // succeeds at once, while the state entry is polled for because it goes away asynchronously.
      k.setGlobalGrab();
      k.setKioskMode(false);
      assertEquals(0, grabKeyboard());
      poll(() -> !fullscreen(k));
      w.iconify();
      // Iconifying brings map_state to 0.
      poll(() -> attrs(w)[4] == 0);
    }
    finally
    {
      // Kills the window manager and waits for it to end, then waits until a freshly made window
      // reports itself mapped, so later tests start on a server without the manager.
      wm.destroyForcibly().waitFor();
      poll(() -> attrs(new XWindow(0, 0, 1, 1, 0, 0))[4] == 2);
    }
  }
}
