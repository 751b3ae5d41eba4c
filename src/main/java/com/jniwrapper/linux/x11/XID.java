/*
 * Holds an X resource id as a native unsigned long value.
 */
package com.jniwrapper.linux.x11;

import com.jniwrapper.ULongInt;

public class XID extends ULongInt
{
    public XID()
    {
    }

    public XID(XID xid)
    {
        super(xid);
    }
}
