/*
 * Calls g_cancellable_new when constructed and keeps the returned handle in the inherited peer.
 */
package com.jniwrapper.glib.gio;

import com.jniwrapper.Function;
import com.jniwrapper.NativePeer;

/**
 * A native GCancellable for GIO operations.
 */
public class GCancellable extends NativePeer
{
  public GCancellable()
  {
    Function g_cancellable_new = GIOLib.getFunction("g_cancellable_new");
    g_cancellable_new.invoke(peer);
  }
}
