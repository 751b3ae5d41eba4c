/*
 * Wraps a GLib main context, either the process-wide default or a newly created one, and drives it
 * one iteration at a time. Each method resolves its native function by name through GLib on every
 * call and passes peer as the context pointer.
 */
package com.jniwrapper.glib;

import com.jniwrapper.Function;
import com.jniwrapper.IntBool;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Pointer;

public class GMainContext extends NativePeer
{
  public static GMainContext getDefault()
  {
    final Pointer.Void peer = new Pointer.Void(0L);
    final Function g_main_context_default = GLib.getFunction("g_main_context_default");
    g_main_context_default.invoke(peer);

    // A null pointer means no context was returned, so no wrapper is created around it.
    if (peer.isNull())
      throw new IllegalStateException("Getting the defaul main context fails on native side");

    return new GMainContext(peer);
  }

  private GMainContext()
  {
    final Function g_main_context_new = GLib.getFunction("g_main_context_new");
    g_main_context_new.invoke(peer);

    if (peer.isNull())
      throw new IllegalStateException("GMainContext creation fails on native side");
  }

  private GMainContext(Pointer.Void nativePointer)
  {
    super(nativePointer);
  }

  public void incRef()
  {
    final Function g_main_context_ref = GLib.getFunction("g_main_context_ref");
    g_main_context_ref.invoke(null, peer);
  }

  public void decRef()
  {
    final Function g_main_context_unref = GLib.getFunction("g_main_context_unref");
    g_main_context_unref.invoke(null, peer);
  }

  /**
   * Runs one main-loop iteration; when mayBlock is true it may wait for a source to become ready,
   * and the result is true when any events were dispatched.
   */
  public boolean iteration(boolean mayBlock)
  {
    final IntBool result = new IntBool();
    final Function g_main_context_iteration = GLib.getFunction("g_main_context_iteration");
    g_main_context_iteration.invoke(result, peer, new IntBool(mayBlock));
    return result.getBooleanValue();
  }

  /**
   * True when some source in this context has events ready to dispatch, without dispatching them.
   */
  public boolean checkPending()
  {
    final IntBool result = new IntBool();
    final Function g_main_context_pending = GLib.getFunction("g_main_context_pending");
    g_main_context_pending.invoke(result, peer);
    return result.getBooleanValue();
  }
}
