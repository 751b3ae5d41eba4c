package com.jniwrapper.glib;

/**
 * Unchecked exception that carries a GError reported by a native call.
 */
public class GErrorExeption extends RuntimeException
{
  private final long domain;
  private final int code;

  /**
   * Copies message, domain and code now; the GError must hold an error.
   */
  public GErrorExeption(GError error)
  {
    super(error.getMessage());
    domain = error.getDomain();
    code = error.getCode();
  }

  /**
   * @return the GQuark of the error domain.
   */
  public long getDomain()
  {
    return domain;
  }

  public int getCode()
  {
    return code;
  }
}
