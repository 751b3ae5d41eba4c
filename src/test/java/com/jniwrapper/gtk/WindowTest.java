package com.jniwrapper.gtk;

import com.jniwrapper.gdk.Rectangle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class WindowTest
{
  @BeforeClass
  public static void startGtk()
  {
    GTK.getInstance().main();
  }

  @AfterClass
  public static void stopGtk()
  {
    GTK.getInstance().quitMain();
  }

  @Test
  public void titleSetIsReadBack()
  {
    final AtomicReference<String> title = new AtomicReference<String>();
    GTK.getInstance().invokeAndWait(new Runnable()
    {
      public void run()
      {
        Window window = new Window("first", new Rectangle(10, 20, 200, 100), Window.WindowType.GTK_WINDOW_TOPLEVEL);
        window.setTitle("second");
        title.set(window.getTitle());
        window.dispose();
      }
    });
    assertEquals("second", title.get());
  }
}
