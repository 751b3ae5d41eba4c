package com.jniwrapper.gtk;

import com.jniwrapper.gdk.Rectangle;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class WindowTest extends GtkTestCase
{
  @Test
  public void titleSetIsReadBack()
  {
    String title = onGtk(new Callable<String>()
    {
      public String call()
      {
        Window window = new Window("first", new Rectangle(10, 20, 200, 100), Window.WindowType.GTK_WINDOW_TOPLEVEL);
        window.setTitle("second");
        String result = window.getTitle();
        window.dispose();
        return result;
      }
    });
    assertEquals("second", title);
  }
}
