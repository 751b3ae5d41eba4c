package com.jniwrapper.example;

import com.jniwrapper.gdk.GdkWindow;
import com.jniwrapper.gdk.Rectangle;
import com.jniwrapper.gdk.images.GdkPixBuff;
import com.jniwrapper.gtk.Frame;
import com.jniwrapper.gtk.GTK;
import com.jniwrapper.gtk.Window;

import java.io.File;

/**
 * Shows a GTK window holding a labelled frame, saves a PNG of it to the file named on the command
 * line, and prints its title and size.
 */
public class WindowSnapshot
{
  public static void main(String[] args) throws InterruptedException
  {
    // Needs the output path as the first argument; with none, args[0] throws
    // ArrayIndexOutOfBoundsException before GTK starts.
    final File file = new File(args[0]);
    final GTK gtk = GTK.getInstance();
    gtk.main();

    // One-element arrays let the lambdas store results, since captured locals must be effectively
    // final.
    final Window[] window = new Window[1];
    gtk.invokeAndWait(() -> {
      window[0] = new Window("Snapshot example", new Rectangle(50, 50, 320, 200), Window.WindowType.GTK_WINDOW_TOPLEVEL);
      window[0].addChild(new Frame("Hello from GTK"));
      window[0].setVisible(true);
    });

    // Waits until the X server has mapped the window, then lets GTK draw it.
    final boolean[] mapped = new boolean[1];
    while (!mapped[0])
    {
      Thread.sleep(50);
      gtk.invokeAndWait(() -> mapped[0] = window[0].getGdkWindow().isVisible());
    }
    Thread.sleep(200);

    gtk.invokeAndWait(() -> {
      // Pending redraws are processed first so the saved PNG shows the drawn frame.
      GdkWindow.processAllUpdates();
      GdkPixBuff.lookupWindow(window[0].getGdkWindow()).saveAsPng(file);
      System.out.println("Saved " + file + ": window \"" + window[0].getTitle() + "\", "
              + window[0].getSize().width + "x" + window[0].getSize().height);
    });
    gtk.quitMain();
  }
}
