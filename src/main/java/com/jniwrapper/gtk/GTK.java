package com.jniwrapper.gtk;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Bool;
import com.jniwrapper.ComplexArray;
import com.jniwrapper.Function;
import com.jniwrapper.FunctionExecutionException;
import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.gdk.GdkCriticalSection;
import com.jniwrapper.glib.GLib;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class is used to manage GTK and to dispatch GTK operations and
   handle GTK events. 
 */
@SuppressWarnings({ "UnusedDeclaration" })
public final class GTK
{
  // One lock guards singleton creation, startup signalling and queue wakeups.
  private final static Lock lock = new ReentrantLock();

  private static GTK instance = null;

  // Lazily creates the single instance under the lock, so concurrent callers all get the same
  // object.
  public static GTK getInstance()
  {
    lock.lock();
    try
    {
      if (null == instance)
      {
        instance = new GTK();
      }
    }
    finally
    {
      lock.unlock();
    }
    return instance;
  }

  // Pending tasks run one per idle callback on the GTK thread.
  final private BlockingQueue<Runnable> operations = new LinkedBlockingQueue<Runnable>();

  final private AtomicBoolean started = new AtomicBoolean(false);

  private final static Function gtk_main_iteration_do = GtkLib.getFunction("gtk_main_iteration_do");

  private GTK()
  {
  }

  public boolean initialize(String[] args)
  {
    Bool result = new Bool();
    Function gtk_init = GtkLib.getFunction("gtk_init");
    Parameter[] params;
    if (null != args)
    {
      // gtk_init takes pointers to argc and argv so it can remove the options it consumes.
      Pointer countPtr = new Pointer(new Int(args.length));
      Parameter[] argsParams = new Parameter[args.length];
      for (int i = 0; i < args.length; i++)
      {
        argsParams[i] = new Pointer(new AnsiString(args[i]));
      }

      ComplexArray argsNative = new ComplexArray(argsParams);
      params = new Parameter[]
              {
                      countPtr, new Pointer(new Pointer(argsNative))
              };
    }
    else
    {
      Pointer countPtr = new Pointer(new Int(0));

      params = new Parameter[]
              {
                      countPtr, new Pointer.Void(0)
              };
    }
    // gtk_init runs while holding the GLib class monitor, keeping it from overlapping other code
    // that locks the same monitor.
    synchronized (GLib.class)
    {
      gtk_init.invoke(null, params);
    }

    Function g_set_prgname = GLib.getFunction("g_set_prgname");
    g_set_prgname.invoke(null, new AnsiString("TuxPack GTK+"));

    // Setting this flag lets main() stop waiting for the GTK thread.
    started.set(true);
    return result.getValue();
  }

  // Blocks until doRun has finished on the GTK thread and rethrows its failure wrapped in a
  // RuntimeException.
  public void invokeAndWait(final Runnable doRun)
  {
    final Condition condition = lock.newCondition();
    final AtomicBoolean finished = new AtomicBoolean(false);
    final AtomicReference<Throwable> error = new AtomicReference<Throwable>(null);

    final Runnable syncRoutine = new Runnable()
    {
      public void run()
      {

        try
        {
          doRun.run();
        }
        catch (Throwable t)
        {
          error.set(t);
        }
        finally
        {
          // Set before signalling, so the waiter's loop check sees completion even if the signal
          // comes first.
          finished.set(true);
        }

        GTK.lock.lock();
        try
        {
          condition.signal();
        }
        finally
        {
          GTK.lock.unlock();
        }
      }
    };

    invokeLater(syncRoutine);

    // The flag is tested under the lock, so a task that finishes before await() is not missed. The
    // loop guards against spurious wakeups; an interrupt does not end the wait, which releases the
    // lock meanwhile, and the interrupt status is kept.
    lock.lock();
    try
    {
      while (!finished.get())
      {
        condition.awaitUninterruptibly();
      }
    }
    finally
    {
      lock.unlock();
    }

    if (null != error.get())
    {
      throw new RuntimeException(error.get());
    }
  }

  public void invokeLater(Runnable doRun)
  {
    // The queue is unbounded, so offer never waits and takes the task even from an interrupted
    // thread.
    operations.offer(doRun);
    lock.lock();
    try
    {
      delayCondition.signalAll();
    }
    finally
    {
      lock.unlock();
    }
  }

  // the main loop thread pointer (in GTK the single thread contains the main loop).
  private Thread gtkMainThread;

  // Throws a NullPointerException until main() has created the GTK thread.
  public boolean isEventDispatchThread()
  {
    return Thread.currentThread().getId() == gtkMainThread.getId();
  }

  private final Condition startedCondition = GTK.lock.newCondition();

  private final Condition delayCondition = GTK.lock.newCondition();

  private final Runnable mainRoutine = new Runnable()
  {
    public void run()
    {
      // GDK's lock is made before gtk_init and held into gtk_main, which releases it while it
      // waits, so a GdkCriticalSection never starts while the main loop is inside GDK.
      final GdkCriticalSection gdkLock = GdkCriticalSection.getInstance();
      gdkLock.enter();

      // Runs on the GTK thread, so GTK gets initialized on the thread that then runs gtk_main.
      initialize(null);

      signalStarted();

      final Function gtk_main = GtkLib.getFunction("gtk_main");

      final Function gtk_idle_add = GtkLib.getFunction("gtk_idle_add");
      class Idle extends GtkFunction
      {
        /**
         * Runs at most one queued task per idle pass, which keeps the main loop responsive.
         */
        public void callback()
        {
          if (!operations.isEmpty())
          {
            operations.poll().run();
          }
        }
      }

      gtk_idle_add.invoke(new UInt32(), new Idle(), new Pointer.Void());

      try
      {
        gtk_main.invoke(null);
        gdkLock.leave();
      }
      catch (FunctionExecutionException e)
      {
        // A failure in gtk_main ends the GTK thread with an Error.
        throw new Error(e);
      }
    }
  };

  // Starts the GTK thread and blocks until initialize has set started.
  public void main()
  {
    if (started.get())
    {
      throw new IllegalStateException("GTK main thread already started");
    }

    gtkMainThread = new Thread(mainRoutine, "GTK-Main");
    gtkMainThread.start();
    while (!started.get())
    {
      lock.lock();
      try
      {
        // Tested again under the lock, so a start signalled after the loop's check is not missed.
        if (!started.get())
          startedCondition.await();
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
      }
      finally
      {
        lock.unlock();
      }
    }

  }

  private final UInt16 mainIterationRes = new UInt16();

  private final static UInt16 GFALSE = new UInt16(0);

  // Passing FALSE makes the iteration non-blocking; the result is nonzero when gtk_main_quit was
  // requested. gtk_main_iteration_do releases GDK's lock while it iterates and takes it again at
  // its end, so it is called holding that lock, which gtk_main has released around a task.
  private boolean mainIteration()
  {
    mainIterationRes.setValue(0);
    final GdkCriticalSection gdkLock = GdkCriticalSection.getInstance();
    gdkLock.enter();
    try
    {
      gtk_main_iteration_do.invoke(mainIterationRes, GFALSE);
    }
    finally
    {
      gdkLock.leave();
    }
    return mainIterationRes.getValue() != 0L;
  }

  public boolean runOneMessageLoopIteration()
  {
    assert isEventDispatchThread();
    return mainIteration();
  }

  // Queues gtk_main_quit on the GTK thread, then waits for that thread to end.
  public void quitMain()
  {
    started.set(false);
    invokeLater(new Runnable()
    {
      public void run()
      {
        final Function gtk_main_quit = GtkLib.getFunction("gtk_main_quit");
        gtk_main_quit.invoke(null);
      }
    });
    try
    {
      gtkMainThread.join();
    }
    catch (InterruptedException e)
    {
      throw new RuntimeException(e);
    }
  }

  private void signalStarted()
  {
    assert isEventDispatchThread();
    lock.lock();
    try
    {
      startedCondition.signal();
    }
    finally
    {
      lock.unlock();
    }
  }

}
