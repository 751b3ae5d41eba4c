/*
 * Queues two idle sources on the default main context and checks that one non-blocking iteration
 * dispatches both.
 */
package com.jniwrapper.glib;

import com.jniwrapper.Callback;
import com.jniwrapper.IntBool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.gtk.GtkTestCase;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

public class GMainContextTest extends GtkTestCase
{
  @Test
  public void iterationDispatchesPendingSources()
  {
    AtomicInteger runs = new AtomicInteger();
    // Returning false removes the idle source after its first run, so each g_idle_add counts
    // exactly once.
    Callback once = new Callback()
    {
      { init(new Parameter[]{ new Pointer.Void() }, new IntBool(false)); }

      public void callback()
      {
        runs.incrementAndGet();
      }
    };
    boolean[] r = onGtk(() -> {
      GMainContext context = GMainContext.getDefault();
      context.incRef();
      GLib.getFunction("g_idle_add").invoke(null, once, new Pointer.Void());
      GLib.getFunction("g_idle_add").invoke(null, once, new Pointer.Void());
      boolean pending = context.checkPending();
      // Adding the sources runs nothing; they wait for the iteration below.
      int before = runs.get();
      // false asks for no blocking; the result reports that sources were dispatched.
      boolean dispatched = context.iteration(false);
      context.decRef();
      return new boolean[]{ pending, before == 0, dispatched };
    });
    assertArrayEquals(new boolean[]{ true, true, true }, r);
    assertEquals(2, runs.get());
  }
}
