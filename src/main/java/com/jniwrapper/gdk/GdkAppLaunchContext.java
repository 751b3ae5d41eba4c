/*
 * Creates or adopts a native GDK application launch context and sets the workspace that launched
 * applications use.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Pointer;

/**
 * Specifies the display, icon and workspace that
 * a newly launched application should run on
 */
public class GdkAppLaunchContext extends NativePeer {

    /**
     * gdk_app_launch_context_new takes no arguments; its result fills the inherited empty peer,
     * which is not checked for null.
     */
    public GdkAppLaunchContext() {
        Function gdk_app_launch_context_new = GdkLib.getFunction("gdk_app_launch_context_new");
        gdk_app_launch_context_new.invoke(this.peer);
    }

    public GdkAppLaunchContext(Pointer.Void nativePointer) {
        super(nativePointer);
    }

    public void setDesktop(int desktop) {
        Function gdk_app_launch_context_set_desktop = GdkLib.getFunction("gdk_app_launch_context_set_desktop");
        gdk_app_launch_context_set_desktop.invoke(null, this.peer, new Int32(desktop));
    }
}
