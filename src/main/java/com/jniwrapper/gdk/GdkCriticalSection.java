package com.jniwrapper.gdk;

import com.jniwrapper.Function;
import com.jniwrapper.IntBool;
import com.jniwrapper.Library;
import com.jniwrapper.Pointer;
import com.jniwrapper.linux.utils.LinuxLibraryLoader;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Class for interaction with
 * GLib/Java critical section
 */
public class GdkCriticalSection {

    /**
     * Singleton
     */
    private static GdkCriticalSection instance;
    /**
     * A fair lock serializes the lazy creation so only one instance, and one thread
     * initialization, ever happens.
     */
    private final static Lock lock = new ReentrantLock(true);

    /**
     * @return instance of critical section for interaction
     * @see #instance
     */
    public static GdkCriticalSection getInstance() {
        lock.lock();
        try {
            if (null == instance) {
                instance = new GdkCriticalSection();
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    private GdkCriticalSection() {
        // The GLib thread library is loaded once, in the single constructor call.
        Library gThread = new LinuxLibraryLoader("libgthread-2.0").loadLibrary();
        IntBool isInitialized = new IntBool();
        Function g_thread_get_initialized = gThread.getFunction("g_thread_get_initialized");
        // Threading is initialized only when GLib reports it is not yet active, so calling init
        // twice is avoided.
        g_thread_get_initialized.invoke(isInitialized);
        if (!isInitialized.getBooleanValue()) {
            Function g_thread_init = gThread.getFunction("g_thread_init");
            // A null pointer asks g_thread_init for default thread functions.
            g_thread_init.invoke(null, new Pointer.Void(0L));
        }
        // GDK threads are initialized after GLib threads; GDK's lock exists only after this call.
        GdkLib.getFunction("gdk_threads_init").invoke(null);
    }

    /**
     * Begins a critical section over which the current thread is 
     * holding a lock on the GDK threads lock. This function, along
     * with gdk_threads_leave(), define a critical section in code
     * that is executed by a thread other than the main thread.
     * During the critical section, the main thread's call to
     * gdk_threads_enter() will not return.
     */
    public void enter(){
        // Not synchronized: a thread waiting here for the GDK lock must not keep its holder out of
        // leave(). The mutual exclusion comes from the GDK lock itself. Each enter needs a leave.
        Function gdk_threads_enter = GdkLib.getFunction("gdk_threads_enter");
        gdk_threads_enter.invoke(null);
    }

    /**
     * Leaves a critical region begun with gdk_threads_enter(). 
     * This function, along with gdk_threads_enter(), define 
     * a critical section in code that is executed by a thread 
     * other than the main thread. During the critical section,
     * the main thread's call to gdk_threads_enter() will not return,
     * and thus can not call down into GTK. Failing to call this 
     * function when the critical section is complete will result 
     * in the application becoming frozen. 
     */
    public synchronized void leave() {
        Function gdk_threads_leave = GdkLib.getFunction("gdk_threads_leave");
        gdk_threads_leave.invoke(null);
    }
}
