/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper.jawt;

import com.jniwrapper.Pointer;
import com.sun.jna.JNIEnv;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

import java.awt.Component;
import java.awt.Toolkit;
import java.util.Collections;

/**
 * The AWT lock and the drawing surfaces of AWT components, through the JDK's own JAWT entry points.
 */
public final class JAWT
{
    /** The bit of lock()'s result that tells that the surface could not be locked. */
    public static final int LOCK_ERROR = 1;

    private static boolean registered;

    private JAWT()
    {
    }

    private static synchronized void register()
    {
        if (!registered)
        {
            Toolkit.getDefaultToolkit();
            NativeLibrary awt = NativeLibrary.getInstance(System.getProperty("java.home") + "/lib/libawt_xawt.so",
                    Collections.singletonMap(com.sun.jna.Library.OPTION_ALLOW_OBJECTS, Boolean.TRUE));
            Native.register(JAWT.class, awt);
            registered = true;
        }
    }

    private static native void awt_Lock(JNIEnv env);

    private static native void awt_Unlock(JNIEnv env);

    private static native com.sun.jna.Pointer awt_GetDrawingSurface(JNIEnv env, Object target);

    private static native void awt_FreeDrawingSurface(com.sun.jna.Pointer drawingSurface);

    public static void lockAWT()
    {
        register();
        awt_Lock(JNIEnv.CURRENT);
    }

    public static void unlockAWT()
    {
        register();
        awt_Unlock(JNIEnv.CURRENT);
    }

    /**
     * @throws IllegalStateException when the component has no drawing surface (it is not displayable)
     */
    public static DrawingSurface getDrawingSurface(Component component)
    {
        register();
        com.sun.jna.Pointer surface = awt_GetDrawingSurface(JNIEnv.CURRENT, component);
        if (surface == null)
        {
            throw new IllegalStateException("No drawing surface for " + component);
        }
        return new DrawingSurface(surface);
    }

    public static void freeDrawingSurface(DrawingSurface surface)
    {
        awt_FreeDrawingSurface(surface.surface);
    }

    /**
     * @return the platform's drawing-surface info (JAWT_X11DrawingSurfaceInfo*) of a JAWT_DrawingSurfaceInfo*
     */
    public static Pointer.Void getPlatformInfo(Pointer.Void drawingSurfaceInfo)
    {
        return new Pointer.Void(com.sun.jna.Pointer.nativeValue(
                new com.sun.jna.Pointer(drawingSurfaceInfo.getValue()).getPointer(0)));
    }

    /**
     * A JAWT_DrawingSurface: env, target, then the Lock, GetDrawingSurfaceInfo,
     * FreeDrawingSurfaceInfo and Unlock function pointers.
     */
    public static final class DrawingSurface
    {
        private final com.sun.jna.Pointer surface;

        private DrawingSurface(com.sun.jna.Pointer surface)
        {
            this.surface = surface;
        }

        private com.sun.jna.Function entry(int index)
        {
            return com.sun.jna.Function.getFunction(surface.getPointer((2 + index) * Native.POINTER_SIZE));
        }

        public int lock()
        {
            return entry(0).invokeInt(new Object[]{surface});
        }

        /**
         * @return the JAWT_DrawingSurfaceInfo*, NULL on failure
         */
        public Pointer.Void getDrawingSurfaceInfo()
        {
            return new Pointer.Void(com.sun.jna.Pointer.nativeValue(entry(1).invokePointer(new Object[]{surface})));
        }

        public void freeDrawingSurfaceInfo(Pointer.Void drawingSurfaceInfo)
        {
            entry(2).invokeVoid(new Object[]{new com.sun.jna.Pointer(drawingSurfaceInfo.getValue())});
        }

        public void unlock()
        {
            entry(3).invokeVoid(new Object[]{surface});
        }
    }
}
