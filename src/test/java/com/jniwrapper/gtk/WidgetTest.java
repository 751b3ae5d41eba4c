/*
 * Builds small GTK widget trees and checks that the wrappers read back what was set: parents,
 * children, labels, sizes, flags, drawn pixels, focus and event delivery. Every GTK call runs
 * inside onGtk on the GTK thread. Widgets are therefore kept in fields, which the lambdas can
 * assign, and later onGtk calls read them. Widgets are compared through peer(), the native pointer
 * value, with 0 standing for no widget. Handler hooks a counting callback onto a GTK signal.
 * Focusable is an event box with two extra flag bits set, and WindowTest reuses both.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.*;
import com.jniwrapper.gdk.Rectangle;
import com.jniwrapper.gdk.event.GdkEvent;
import com.jniwrapper.gdk.event.GdkEventFocus;
import com.jniwrapper.gdk.images.GdkPixBuff;
import com.jniwrapper.glib.GLib;
import com.jniwrapper.gtk.containers.*;
import org.junit.Test;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import static com.jniwrapper.gtk.Window.WindowType.GTK_WINDOW_TOPLEVEL;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class WidgetTest extends GtkTestCase
{
  /**
   * Single bits of the value getFlags() returns; masking with one gives 0 when that flag is clear
   * and the bit's own value when it is set.
   */
  static final int VISIBLE = 1 << 8, SENSITIVE = 1 << 9, HAS_FOCUS = 1 << 12;

  /** An event box that can take focus and be the default widget. */
  static class Focusable extends com.jniwrapper.gtk.containers.EventBox
  {
    /**
     * ORs the two bits into the current flags, so any flag the event box already has stays set.
     */
    Focusable() { setFlags(getFlags() | 1 << 11 | 1 << 13); }
  }

  /** Counts emissions of a widget's event signal and reports them handled. */
  static class Handler extends Callback
  {
    /**
     * Raised by callback() on the thread that emits the signal; the tests emit on the GTK thread
     * inside onGtk and read the count there or after it returns.
     */
    int calls;

    Handler(Widget widget, String signal)
    {
      // The three pointer parameters take the widget, the event and the user data of an event
      // signal; the return holder is never changed, so each emission returns true and counts as
      // handled.
      init(new Parameter[]{new Pointer.Void(), new Pointer.Void(), new Pointer.Void()}, new IntBool(true));
      // Connects with no user data, no destroy notifier and flags 0; the Handler itself is the
      // callback and is never disposed, so it stays callable.
      GLib.getFunction("g_signal_connect_data").invoke(null, new Parameter[]{widget.getPeer(), new AnsiString(signal), this,
          new Pointer.Void(0), new Pointer.Void(0), new UInt32(0)});
    }

    public void callback() { calls++; }
  }

  /**
   * Maps null to 0, so an absent parent or focused widget can sit in an expected list as 0L.
   */
  static long peer(Widget w) { return w == null ? 0 : w.getPeer().getValue(); }

  static List<Long> children(Container c)
  {
    List<Long> result = new ArrayList<>();
    // Collects the peers in the order forEach visits them, with no user data passed.
    c.forEach(w -> result.add(peer(w)), new Pointer.Void(0));
    return result;
  }

  /**
   * Fields rather than locals because the onGtk lambdas assign them; each test sets them anew.
   */
  Window w;
  HBox row;
  Frame frame;
  Alignment align;
  EventBox plain;
  Layout layout;
  Focusable child, other;
  com.jniwrapper.gtk.containers.EventBox windowless;

  @Test
  public void widgetTreeIsBuiltAndReadBack() throws Exception
  {
    // Builds window > hbox > (frame > alignment > event box, layout holding child at (5, 6),
    // windowless event box) and shows it.
    onGtk(() -> {
      w = new Window("w", new Rectangle(10, 10, 300, 200), GTK_WINDOW_TOPLEVEL);
      w.addChild(row = new HBox(false, 0));
      row.addChild(frame = new Frame("first"));
      row.addChild(layout = new Layout(null, null));
      row.addChild(windowless = new com.jniwrapper.gtk.containers.EventBox());
      frame.addChild(align = new Alignment(0, 0, 1, 1));
      align.addChild(plain = new EventBox());
      windowless.setVisibleWindow(false);
      windowless.setAboveChild(true);
      child = new Focusable();
      child.setMinimalSize(new Dimension(50, 40));
      layout.put(child, 5, 6);
      layout.setSize(400, 300);
      frame.setLabel("second");
      plain.setName("plain");
      w.setVisible(true);
      return null;
    });
    // Gives the window time to be mapped and drawn before anything is read back.
    settle(50);
    // Each parent is one level up: plain to align, align to frame, frame to row, row to w; a
    // toplevel has no parent, so 0; child, though placed in the layout, reaches w as top-level;
    // row lists its children in the order they were added.
    assertEquals(asList(peer(align), peer(frame), peer(row), peer(w), 0L, peer(w), peer(plain), asList(peer(frame), peer(layout), peer(windowless))),
        onGtk(() -> asList(peer(plain.getParent()), peer(align.getParent()), peer(frame.getParent()), peer(row.getParent()),
            peer(w.getParent()), peer(child.getTopLevel()), peer(align.getChild()), children(row))));
    // The windowless event box draws into its toplevel's GdkWindow, so the two peers match;
    // child's window has the 50 x 40 minimal size, and the layout reports 400 x 300 both from
    // getSize and from its GdkWindow.
    assertEquals(asList("second", "plain", false, true, true, new Dimension(50, 40),
        new Dimension(400, 300), new Dimension(400, 300)),
        onGtk(() -> asList(frame.getLabel(), plain.getName(), windowless.isVisibleWindow(), windowless.isAboveChild(),
            windowless.getGdkWindow().getPeer().getValue() == w.getGdkWindow().getPeer().getValue(), child.getGdkWindow().getSize(), layout.getSize(), layout.getGdkWindow().getSize())));
    // Renders child off screen into a 50 x 40 pixbuf to get the colour it should show.
    BufferedImage snapshot = onGtk(() -> (BufferedImage) new GdkPixBuff(child.getSnapshot(null), 50, 40).getImage());
    int onScreen = 0;
    // Reads the on-screen centre pixel (25, 20) up to 100 times, settling 50 ms after each read,
    // until it equals the snapshot's, since drawing can lag behind mapping.
    for (int i = 0; i < 100 && onScreen != snapshot.getRGB(25, 20); i++, settle(50))
      onScreen = onGtk(() -> ((BufferedImage) GdkPixBuff.lookupWindow(child.getGdkWindow()).getImage()).getRGB(25, 20));
    assertEquals(snapshot.getRGB(25, 20), onScreen);
    // Hiding and disabling plain clears the VISIBLE and SENSITIVE bits, so both masks give 0, and
    // its GdkWindow is no longer visible; allocating 70 x 30 resizes child's window below its 50 x
    // 40 minimal size.
    assertEquals(asList(0, 0, false, new Dimension(70, 30)), onGtk(() -> {
      plain.setVisible(false);
      plain.setEnabled(false);
      child.allocateSize(5, 6, 70, 30);
      return asList((int) plain.getFlags() & VISIBLE, (int) plain.getFlags() & SENSITIVE, plain.getGdkWindow().isVisible(),
          child.getGdkWindow().getSize());
    }));
    // Disposes the window on the GTK thread, like every other GTK call.
    onGtk(() -> { w.dispose(); return null; });
  }

  @Test
  public void tableIsMadeWrappedAndResized()
  {
    // Wraps a native 2 x 3 table through its pointer value in a second Table, then resizes it to 4
    // rows and 5 columns; gtk_table_get_size writes both counts through pointers into the UInt32
    // holders.
    assertEquals(asList(4L, 5L), onGtk(() -> {
      Table table = new Table(new Table((short) 2, (short) 3, true).getPeer().getValue());
      table.resize((short) 4, (short) 5);
      UInt32 rows = new UInt32(), columns = new UInt32();
      GtkLib.getFunction("gtk_table_get_size").invoke(null, table.getPeer(), new Pointer(rows), new Pointer(columns));
      return asList(rows.getValue(), columns.getValue());
    }));
  }

  @Test
  public void containerFocusesAndSendsEventsToEachChild() throws Exception
  {
    // Every step runs in one onGtk call, so no event-loop turn happens between sending an event
    // and reading its effect.
    List<Object> got = onGtk(() -> {
      w = new Window("w", new Rectangle(10, 10, 300, 200), GTK_WINDOW_TOPLEVEL);
      w.addChild(row = new HBox(false, 0));
      row.addChild(other = new Focusable());
      row.addChild(child = new Focusable());
      row.addChild(frame = new Frame("f"));
      w.setVisible(true);
      Handler first = new Handler(other, "focus-in-event"), second = new Handler(child, "focus-in-event");
      // Both focusable children get the one focus-in event, even though it names other's
      // GdkWindow, so each Handler counts 1; other then gets a focus-out event.
      row.sendEventForEachWidgets(new GdkEvent<>(new GdkEventFocus(other.getGdkWindow(), true)));
      other.sendEvent(new GdkEvent<>(new GdkEventFocus(other.getGdkWindow(), false)));
      // Taken before the focused-child changes below: 1, 1, frame's HAS_FOCUS bit 0, child
      // focused, other not, and row's focused child is child.
      List<Object> seen = new ArrayList<>(asList(first.calls, second.calls, (int) frame.getFlags() & HAS_FOCUS, child.hasFocus(),
          other.hasFocus(), peer(row.getFocusedChild())));
      // Setting other and then null shows the focused child can be set directly and cleared to 0.
      row.setFocusedChild(other);
      seen.add(peer(row.getFocusedChild()));
      row.setFocusedChild(null);
      seen.add(peer(row.getFocusedChild()));
      // After other is removed and child moves into frame, row keeps only frame.
      row.removeChild(other);
      child.setParent(frame);
      seen.addAll(asList(children(row), peer(child.getParent())));
      // A null widget is rejected by Layout.put with IllegalArgumentException.
      assertThrows(IllegalArgumentException.class, () -> new Layout(null, null).put(null, 0, 0));
      return seen;
    });
    assertEquals(asList(1, 1, 0, true, false, peer(child), peer(other), 0L, asList(peer(frame)), peer(frame)), got);
  }
}
