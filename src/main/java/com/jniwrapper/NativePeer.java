package com.jniwrapper;

/**
 * Class that created for JNI libraries interaction simplification.
 * Any class that has only one native pointer, and has call for
 * destroy method might extends this class.
 * <p/>
 * Klasas, kurš ir izveidots JNI bibliotēku
 * mijiedarbības vienkāršošanai.
 * Jebkura klase, kurai ir tikai viens vietējais pointer
 * un kuram ir iztukšošanas metožu izsaukums,
 * var paplašināt to klasi.
 */
public abstract class NativePeer {

    /**
     * Every native call in subclasses passes this pointer, either as the target object or as the
     * slot that receives a newly created handle.
     */
    protected final Pointer.Void peer;

    protected NativePeer() {
        // Starts as an empty pointer that a constructor's native call fills in as its return
        // value.
        this.peer = new Pointer.Void();
    }

    protected NativePeer(Pointer.Void nativePointer) {
        this.peer = nativePointer;
    }

    /**
     * @return pointer to native peer.
     */
    public Pointer.Void getPeer() {
        return peer;
    }
}
