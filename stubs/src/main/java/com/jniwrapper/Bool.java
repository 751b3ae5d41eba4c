/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * A C int that holds a truth value (Xlib Bool, gboolean).
 */
public class Bool extends NativeInteger
{
    public Bool()
    {
        this(false);
    }

    public Bool(boolean value)
    {
        super(4, true, value ? 1 : 0);
    }

    public boolean getValue()
    {
        return get() != 0;
    }

    public void setValue(boolean value)
    {
        set(value ? 1 : 0);
    }
}
