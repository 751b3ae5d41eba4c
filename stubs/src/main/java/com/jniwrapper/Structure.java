/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

import com.sun.jna.Memory;

/**
 * A C structure: its members are laid out in order with C alignment, each one a view into the
 * structure's block.
 */
public abstract class Structure extends Parameter
{
    private Parameter[] members = new Parameter[0];
    private int[] offsets = new int[0];
    private int length;
    private int alignment = 1;

    protected void init(Parameter[] members)
    {
        this.members = members;
        offsets = new int[members.length];
        int offset = 0;
        alignment = 1;
        for (int i = 0; i < members.length; i++)
        {
            int memberAlignment = members[i].getAlignment();
            offset = align(offset, memberAlignment);
            offsets[i] = offset;
            offset += members[i].getLength();
            alignment = Math.max(alignment, memberAlignment);
        }
        length = align(offset, alignment);
        Memory block = new Memory(Math.max(1, length));
        block.clear();
        for (int i = 0; i < members.length; i++)
        {
            members[i].bind(block.share(offsets[i]), true);
        }
        memory = block;
    }

    private static int align(int offset, int alignment)
    {
        return (offset + alignment - 1) / alignment * alignment;
    }

    public int getLength()
    {
        return length;
    }

    int getAlignment()
    {
        return alignment;
    }

    void bind(com.sun.jna.Pointer place, boolean copy)
    {
        super.bind(place, copy);
        for (int i = 0; i < members.length; i++)
        {
            members[i].bind(place.share(offsets[i]), false);
        }
    }
}
