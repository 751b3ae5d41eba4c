package com.jniwrapper.glib.gio;

import com.jniwrapper.NativePeer;
import com.jniwrapper.Pointer;

/**
 * A native GFileInputStream, opened by GFile.getInputStream.
 */
public class GFileInputStream extends NativePeer
{
  /**
   * Package-private, so outside code gets streams through GFile.getInputStream.
   */
  GFileInputStream(Pointer.Void nativePointer)
  {
    super(nativePointer);
  }
}
