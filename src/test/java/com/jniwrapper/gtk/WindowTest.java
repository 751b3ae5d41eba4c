/*
 * Checks Window's setters against its getters on a real toplevel: title, position, size, preferred
 * size, modality, decoration, resizing and the close button, then maximized, minimized,
 * full-screen, above and below states switched on and back off. The second test covers focus, the
 * default widget, mnemonics and key-event propagation, counting key presses with WidgetTest's
 * Handler on a Focusable child. GTK calls run on the GTK thread through onGtk, and the window kept
 * in w is disposed at the end of each test.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.gdk.Rectangle;
import com.jniwrapper.gdk.event.GdkEventKey;
import com.jniwrapper.gtk.WidgetTest.Focusable;
import com.jniwrapper.gtk.WidgetTest.Handler;
import org.junit.Test;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import static com.jniwrapper.gtk.Window.WindowType.GTK_WINDOW_TOPLEVEL;
import static com.jniwrapper.gtk.WidgetTest.peer;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class WindowTest extends GtkTestCase
{
  Window w;

  @Test
  public void windowTakesTitleRectangleAndSettings() throws Exception
  {
    onGtk(() -> {
      w = new Window("first", new Rectangle(10, 20, 200, 100), GTK_WINDOW_TOPLEVEL);
      w.setTitle("second");
      // The preferred size is kept apart from the rectangle's size: further down the GdkWindow
      // still reports 200 x 100 while getPreferedSize returns 300 x 150.
      w.setPreferedSize(300, 150);
      w.setModal(true);
      w.setDecorated(false);
      w.setCloseButtonEnabled(false);
      w.setVisible(true);
      return null;
    });
    // Lets the window be mapped before its position and GdkWindow size are read.
    settle(50);
    assertEquals(asList("second", new Point(10, 20), new Dimension(200, 100), new Dimension(300, 150), true, false, false, false),
        onGtk(() -> {
          // Made non-resizable just before reading, so isResizable gives false.
          w.setResizable(false);
          return asList(w.getTitle(), w.getPosition(), w.getGdkWindow().getSize(), w.getPreferedSize(), w.isModal(),
              w.isDecorated(), w.isResizable(), w.isCloseButtonEnabled());
        }));
    // Each state is set and read back in the same onGtk call, first all on and then all off, and
    // every getter must match the request.
    for (boolean on : new boolean[]{true, false})
      assertEquals(asList(on, on, on, on, on), onGtk(() -> {
        w.setMaximized(on);
        w.setMinimized(on);
        w.setFullScreenMode(on);
        w.setAbove(on);
        w.setBelow(on);
        return asList(w.isMaximized(), w.isMinimized(), w.isOnFullScreenMode(), w.isAbove(), w.isBellow());
      }));
    onGtk(() -> { w.dispose(); return null; });
  }

  @Test
  public void windowKeepsDefaultAndFocusedWidgetsAndPassesKeys()
  {
    List<Object> got = onGtk(() -> {
      w = new Window("w", new Rectangle(10, 20, 200, 100), GTK_WINDOW_TOPLEVEL);
      Focusable box = new Focusable();
      w.addChild(box);
      w.setVisible(true);
      // Clearing focus makes getFocusedWidget give 0, and setFocus and activateDefault then both
      // return false.
      w.setFocusedWidget(null);
      List<Object> seen = new ArrayList<>(asList(peer(w.getFocusedWidget()), w.setFocus(), w.activateDefault()));
      w.setDefaultWidget(box);
      seen.add(peer(w.getDefaultWidget()) == peer(box));
      w.setDefaultWidget(null);
      // After the default is cleared, mnemonic 'm' with modifier mask 8 activates box and moves
      // focus to it; once removed, the same mnemonic returns false.
      w.addMnemonic('m', box);
      seen.addAll(asList(peer(w.getDefaultWidget()), w.mnemonicActivate('m', 8), peer(w.getFocusedWidget()) == peer(box)));
      w.removeMnemonic('m', box);
      seen.add(w.mnemonicActivate('m', 8));
      // The press returns true because Handler reports it handled; the release returns false and
      // is not counted, so calls ends at 1.
      Handler keys = new Handler(box, "key-press-event");
      seen.addAll(asList(w.propagateKeyEvent(new GdkEventKey(box.getGdkWindow(), true, 'm', 0)),
          w.propagateKeyEvent(new GdkEventKey(box.getGdkWindow(), false, 'm', 0)), keys.calls));
      w.dispose();
      return seen;
    });
    assertEquals(asList(0L, false, false, true, 0L, true, true, false, true, false, 1), got);
  }
}
