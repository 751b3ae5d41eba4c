/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

/**
 * A typed pointer: its own 8 bytes hold the address of the object it points at. Passed to native
 * code it passes that address, so the object serves as an out-parameter.
 */
public class Pointer extends Parameter
{
    private final Parameter referent;

    public Pointer(Parameter referent)
    {
        this(referent, false);
    }

    public Pointer(Parameter referent, boolean isNull)
    {
        this.referent = referent;
        setAddress(isNull ? 0 : address(referent.memory()));
    }

    public int getLength()
    {
        return 8;
    }

    public boolean isNull()
    {
        return getAddress() == 0;
    }

    /**
     * @return the object pointed at, as a view on the memory that this pointer now points at.
     */
    public Parameter getReferencedObject()
    {
        long address = getAddress();
        if (address != 0 && address != address(referent.memory()))
        {
            referent.bind(pointerAt(address), false);
        }
        return referent;
    }

    /**
     * Makes the other pointer point where this one points.
     */
    public void castTo(Pointer other)
    {
        other.pointTo(getAddress());
    }

    long getAddress()
    {
        return memory().getLong(0);
    }

    void setAddress(long address)
    {
        memory().setLong(0, address);
    }

    void pointTo(long address)
    {
        setAddress(address);
        getReferencedObject();
    }

    Object toArgument()
    {
        return pointerAt(getAddress());
    }

    void fromNative(Object returned)
    {
        pointTo(address((com.sun.jna.Pointer) returned));
    }

    /**
     * A const pointer: passed the same way.
     */
    public static class Const extends Pointer
    {
        public Const(Parameter referent)
        {
            super(referent);
        }
    }

    /**
     * An untyped pointer (void*): passed to native code as the address it holds.
     */
    public static class Void extends NativeInteger
    {
        public Void()
        {
            this(0);
        }

        public Void(long address)
        {
            super(8, true, address);
        }

        public long getValue()
        {
            return get();
        }

        public void setValue(long address)
        {
            set(address);
        }

        public boolean isNull()
        {
            return get() == 0;
        }

        /**
         * Makes the typed pointer point at this address, its object becoming a view on that memory.
         */
        public void castTo(Pointer pointer)
        {
            pointer.pointTo(get());
        }

        Object toArgument()
        {
            return pointerAt(get());
        }

        Class<?> nativeType()
        {
            return com.sun.jna.Pointer.class;
        }

        void fromNative(Object returned)
        {
            set(address((com.sun.jna.Pointer) returned));
        }
    }
}
