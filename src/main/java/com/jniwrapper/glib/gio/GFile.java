/*
 * Builds a GIO GFile from a URL and opens it for reading. getInputStream calls g_file_read with a
 * GError holder and raises GErrorExeption if the holder reports an error; otherwise it wraps the
 * returned stream.
 */
package com.jniwrapper.glib.gio;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Function;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.glib.GError;
import com.jniwrapper.glib.GErrorExeption;

import java.net.URL;

/**
 * A GFile for the resource that a URL names.
 */
public class GFile extends NativePeer
{
  public GFile(URL url)
  {
    Function g_file_new_for_uri = GIOLib.getFunction("g_file_new_for_uri");
    // The URL's toString text is the URI that g_file_new_for_uri receives.
    g_file_new_for_uri.invoke(peer, new AnsiString(url.toString()));
  }

  /**
   * Opens the file for reading; a failure raises GErrorExeption.
   */
  public GFileInputStream getInputStream()
  {
    Function g_file_read = GIOLib.getFunction("g_file_read");
    Pointer.Void stream = new Pointer.Void();
    GError error = new GError();
    // The second argument is a NULL GCancellable. The error holder is checked before the stream is
    // wrapped.
    g_file_read.invoke(stream, new Parameter[]{ peer, new Pointer.Void(0L), error.getPeer() });
    if (error.hasError())
      throw new GErrorExeption(error);
    return new GFileInputStream(stream);
  }
}
