/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * A pointer into which native code writes the address of an array that it owns.
 */
public class ExternalArrayPointer extends Pointer
{
    private final PrimitiveArray array;

    public ExternalArrayPointer(PrimitiveArray array)
    {
        super(array);
        this.array = array;
    }

    /**
     * Copies count elements from the address held into the array.
     */
    public void readArray(int count)
    {
        array.read(pointerAt(getAddress()), count);
    }
}
