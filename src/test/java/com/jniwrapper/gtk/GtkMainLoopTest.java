package com.jniwrapper.gtk;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class GtkMainLoopTest
{
  @Test(timeout = 20000)
  public void mainRunsTasksInOrderOnItsThreadUntilQuit() throws Exception
  {
    GTK gtk = GTK.getInstance();
    gtk.main();
    // A second main while the loop runs must be refused.
    assertThrows(IllegalStateException.class, gtk::main);
    List<Object> ran = new CopyOnWriteArrayList<>();
    for (int i = 0; i < 3; i++)
    {
      int n = i;
      // Records n only when run on the GTK thread, else -1, which would break the order check.
      gtk.invokeLater(() -> ran.add(gtk.isEventDispatchThread() ? n : -1));
    }
    gtk.invokeAndWait(() -> ran.add(Thread.currentThread()));
    // Index 3 is the thread recorded by invokeAndWait; removing it leaves the queued ints in FIFO
    // order.
    Thread gtkThread = (Thread) ran.remove(3);
    assertEquals(asList(0, 1, 2), ran);
    assertFalse(gtk.isEventDispatchThread());
    Error thrown = new Error();
    // A Throwable from the task reaches the caller as the cause of a RuntimeException.
    assertSame(thrown, assertThrows(RuntimeException.class, () -> gtk.invokeAndWait(() -> { throw thrown; })).getCause());
    // a task that ends before the caller waits must not be missed
    for (int i = 0; i < 20000; i++)
      gtk.invokeAndWait(() -> {});
    // a task that throws must not stop the queue
    gtk.invokeLater(() -> { throw new IllegalArgumentException("thrown on purpose"); });
    gtk.invokeAndWait(() -> ran.add(-2));
    // a caller whose interrupt status is set still has its task run, even one that queues another,
    // and keeps the status
    Thread.currentThread().interrupt();
    gtk.invokeAndWait(() -> { gtk.invokeLater(() -> {}); ran.add(-3); });
    // Thread.interrupted also clears the status, so the test thread leaves it unset.
    assertTrue(Thread.interrupted());
    assertEquals(asList(0, 1, 2, -2, -3), ran);
    // a task may run one iteration of the main loop, and later tasks still run
    gtk.invokeAndWait(() -> ran.add(gtk.runOneMessageLoopIteration()));
    // Another thread must still get its task run after a task has iterated the loop.
    CompletableFuture.runAsync(() -> gtk.invokeAndWait(() -> {})).get(5, TimeUnit.SECONDS);
    // ran is now [0, 1, 2, -2, -3, r], and r, what that loop iteration returned, is expected
    // false.
    assertEquals(false, ran.get(5));
    gtk.quitMain();
    // Checked immediately, so quitMain must return only after the GTK thread has ended.
    assertFalse(gtkThread.isAlive());
  }
}
