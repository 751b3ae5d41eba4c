package com.jniwrapper.gtk;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;

/**
 * Starts GTK on its own thread for a test class (each test class runs in a JVM of its own) and runs
 * test code there.
 */
public abstract class GtkTestCase
{
  @BeforeClass
  public static void startGtk()
  {
    // Each test class runs in a JVM of its own, so GTK is started once for the class here and quit
    // once after its last test.
    GTK.getInstance().main();
  }

  @AfterClass
  public static void stopGtk()
  {
    GTK.getInstance().quitMain();
  }

  /**
   * Runs the task on the GTK thread and returns its result.
   */
  public static <T> T onGtk(final Callable<T> task)
  {
    // The task sets the result on the GTK thread; it is read here only after invokeAndWait has
    // returned.
    final AtomicReference<T> result = new AtomicReference<T>();
    GTK.getInstance().invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          result.set(task.call());
        }
        catch (Exception e)
        {
          // Runnable.run cannot throw checked exceptions, so they leave wrapped in a
          // RuntimeException.
          throw new RuntimeException(e);
        }
      }
    });
    return result.get();
  }

  /**
   * Polls the condition on the GTK thread for up to 10 s and asserts that one poll found it
   * true: a window manager can pass through a state and leave it again.
   */
  public static void waitFor(Callable<Boolean> condition) throws InterruptedException
  {
    boolean met = false;
    // There are up to 200 polls 50 ms apart, about 10 s in all. A true first poll returns without
    // any wait, and met keeps the last poll's value.
    for (int i = 0; i < 200 && !(met = onGtk(condition)); i++)
      settle(50);
    assertTrue(met);
  }

  /**
   * Lets the GTK thread handle events for a while, then waits until it has.
   */
  public static void settle(long millis) throws InterruptedException
  {
    Thread.sleep(millis);
    // The task is empty: its only purpose is that invokeAndWait returns once the GTK thread
    // reaches it.
    GTK.getInstance().invokeAndWait(new Runnable()
    {
      public void run()
      {
      }
    });
  }
}
