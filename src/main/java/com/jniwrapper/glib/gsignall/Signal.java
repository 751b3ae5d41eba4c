/*
 * Registers new GLib signals on the GJavaObject type and connects Java Runnables to named signals
 * on native objects. connect wraps each Runnable in a native callback and keeps it in a
 * process-wide list. That list holds a strong reference, so the callback stays reachable while
 * native code may still call it. A shutdown hook disposes every callback in the list when the JVM
 * exits.
 */
package com.jniwrapper.glib.gsignall;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Callback;
import com.jniwrapper.ExternalArrayPointer;
import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.UInt32;
import com.jniwrapper.glib.GLib;
import com.jniwrapper.glib.gtypes.GJavaObject;
import com.jniwrapper.glib.gtypes.GType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Signal
{
  private final Int32 id = new Int32();

  /**
   * Native callback taking one pointer argument and returning nothing; whatever the native side
   * passes, it just runs the wrapped Runnable.
   */
  private static class GCallback extends Callback
  {
    private final Runnable handler;

    private GCallback(Runnable handler, Pointer.Void data)
    {
      this.handler = handler;
      init(new Parameter[]{
        data
      }, null);
    }

    public void callback()
    {
      handler.run();
    }
  }

  /**
   * Returns GLib's canonical interned pointer for the string, which g_signal_new then receives as
   * the signal name.
   */
  private static Pointer.Void internStaticString(String string)
  {
    final Function g_intern_static_string = GLib.getFunction("g_intern_static_string");
    final Pointer.Void result = new Pointer.Void();
    g_intern_static_string.invoke(result, new AnsiString(string));
    return result;
  }

  /**
   * Lazily created singleton that owns the list of live callbacks.
   */
  private static final class GlobalSignalHandlers
  {
    private static volatile GlobalSignalHandlers instance;
    /**
     * Synchronized so that connect calls from several threads can add callbacks concurrently.
     */
    private final List<GCallback> handlers = Collections.synchronizedList(
      new ArrayList<GCallback>());

    public static GlobalSignalHandlers getInstance()
    {
      // The check is repeated inside the lock, so concurrent first calls create one instance and
      // register one shutdown hook.
      if (null == instance)
        synchronized (GlobalSignalHandlers.class)
        {
          if (null == instance)
            instance = new GlobalSignalHandlers();
        }
      return instance;
    }

    private GlobalSignalHandlers()
    {
      Runtime.getRuntime().addShutdownHook(new Thread()
      {
        public void run()
        {
          for (GCallback callback : handlers)
          {
            callback.dispose();
          }
        }
      });
    }

    public void addHandler(GCallback callback)
    {
      handlers.add(callback);
    }

    public void removeHandler(GCallback callback)
    {
      handlers.remove(callback);
    }
  }

  /**
   * Creates a signal with the given name and flags on GJavaObject's type, with no class closure,
   * accumulator or marshaller and no return value; the new signal id is stored in id.
   */
  public Signal(String signalName, long flags)
  {
    final Function g_signal_new = GLib.getFunction("g_signal_new");
    final Pointer.Void NULL = new Pointer.Void(0L);

    final Pointer.Void name = internStaticString(signalName);
    final GType itype = GJavaObject.getType();
    final UInt32 signalFlags = new UInt32(flags);
    final Pointer.Void classClosure = NULL;
    final Pointer.Void accumulator = NULL;
    final Pointer.Void accuData = NULL;
    final Pointer.Void cMarshaller = NULL;
    final GType returnType = GType.G_TYPE_NONE;
    final UInt32 nParams = new UInt32(0L);
    final ExternalArrayPointer paramTypes = new ExternalArrayPointer(
      new PrimitiveArray(new GType[]{
        GType.G_TYPE_NONE,
      }));

    g_signal_new.invoke(id, new Parameter[]{
      name,
      itype,
      signalFlags,
      classClosure,
      accumulator,
      accuData,
      cMarshaller,
      returnType,
      nParams,
      paramTypes
    });

  }

  public static void connect(Pointer.Void gObject, String signalName, Runnable handler)
  {
    final Function g_signal_connect_data = GLib.getFunction("g_signal_connect_data");
    // The callback gets a null data pointer, since the handler itself needs no user data.
    final GCallback cHandler = new GCallback(handler, new Pointer.Void(0L));
    // Registered before connecting, so the callback is already held when native code can first
    // invoke it.
    GlobalSignalHandlers.getInstance().addHandler(cHandler);
    // Connects with null user data, no destroy notifier and flags 0; the returned handler id is
    // not kept.
    g_signal_connect_data.invoke(null, new Parameter[]{
      gObject,
      new AnsiString(signalName),
      cHandler,
      new Pointer.Void(0L),
      new Pointer.Void(0L),
      new UInt32(0L),
    });
  }
}
