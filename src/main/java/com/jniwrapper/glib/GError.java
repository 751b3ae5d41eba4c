package com.jniwrapper.glib;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

/**
 * The GError that a native call reports through its GError** argument.
 */
public class GError
{
  /**
   * Native layout: GQuark domain, gint code, gchar *message.
   */
  private static class _GError extends Structure
  {
    private final UInt32 domain = new UInt32();
    private final Int32 code = new Int32();
    private final Pointer.Void message = new Pointer.Void();

    _GError()
    {
      init(new Parameter[]{ domain, code, message });
    }
  }

  // The GError* that the native side writes; NULL while there is no error.
  private final Pointer.Void error = new Pointer.Void(0L);

  /**
   * One view serves every read; each getter points it at the current GError again.
   */
  private final _GError view = new _GError();

  /**
   * @return the GError** to pass to a native call.
   */
  public Pointer getPeer()
  {
    return new Pointer(error);
  }

  public boolean hasError()
  {
    return !error.isNull();
  }

  /**
   * Call only while hasError() is true; this follows the pointer without checking it.
   */
  private _GError read()
  {
    error.castTo(new Pointer(view, true));
    return view;
  }

  public long getDomain()
  {
    return read().domain.getValue();
  }

  public int getCode()
  {
    return (int)read().code.getValue();
  }

  public String getMessage()
  {
    final Pointer.Void message = read().message;
    // The message is copied into a Java String; the native text is not freed here.
    final AnsiString text = new AnsiString();
    message.castTo(new Pointer(text, true));
    return text.getValue();
  }
}
