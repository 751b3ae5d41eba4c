/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * An array of elements of one type, laid out one after the other.
 */
public class PrimitiveArray extends Structure
{
    private final Class<?> elementType;
    private Parameter[] elements;

    public PrimitiveArray(Class elementType, int count)
    {
        this.elementType = elementType;
        resize(count);
    }

    public PrimitiveArray(Parameter[] values)
    {
        elementType = values.getClass().getComponentType();
        init(elements = values);
    }

    private void resize(int count)
    {
        elements = new Parameter[count];
        try
        {
            for (int i = 0; i < count; i++)
            {
                elements[i] = (Parameter) elementType.getDeclaredConstructor().newInstance();
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("Can't make elements of " + elementType, e);
        }
        init(elements);
    }

    public int getElementCount()
    {
        return elements.length;
    }

    public Parameter getElement(int index)
    {
        return elements[index];
    }

    /**
     * Writes the value into the element's memory.
     */
    public void setElement(int index, Parameter value)
    {
        int size = elements[index].getLength();
        elements[index].memory().write(0, value.memory().getByteArray(0, size), 0, size);
    }

    public byte[] getBytes()
    {
        return memory().getByteArray(0, getLength());
    }

    /**
     * Copies count elements from native memory into this array.
     */
    void read(com.sun.jna.Pointer source, int count)
    {
        if (count != elements.length)
        {
            resize(count);
        }
        if (count > 0)
        {
            memory().write(0, source.getByteArray(0, getLength()), 0, getLength());
        }
    }

    void fromNative(Object returned)
    {
        read((com.sun.jna.Pointer) returned, elements.length);
    }
}
