/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

import com.sun.jna.Memory;

import java.nio.charset.StandardCharsets;

/**
 * A NUL-terminated C string. Passed to native code it passes the address of its characters, or NULL
 * when it holds null; as a return holder it reads the string at the returned address.
 */
public class AnsiString extends Parameter
{
    private String value;

    public AnsiString()
    {
    }

    public AnsiString(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return memory != null ? memory.getString(0, "UTF-8") : value;
    }

    public int getLength()
    {
        return value == null ? 1 : value.getBytes(StandardCharsets.UTF_8).length + 1;
    }

    int getAlignment()
    {
        return 1;
    }

    com.sun.jna.Pointer memory()
    {
        if (memory == null)
        {
            byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
            Memory block = new Memory(bytes.length + 1);
            block.write(0, bytes, 0, bytes.length);
            block.setByte(bytes.length, (byte) 0);
            memory = block;
        }
        return memory;
    }

    Object toArgument()
    {
        return memory == null && value == null ? null : memory();
    }

    void fromNative(Object returned)
    {
        com.sun.jna.Pointer pointer = (com.sun.jna.Pointer) returned;
        value = pointer == null ? null : pointer.getString(0, "UTF-8");
        memory = null;
    }
}
