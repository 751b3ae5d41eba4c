/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * A pointer to an array; passed to native code it passes the array's address.
 */
public class ResizingPointer extends Pointer
{
    public ResizingPointer(PrimitiveArray array)
    {
        super(array);
    }
}
