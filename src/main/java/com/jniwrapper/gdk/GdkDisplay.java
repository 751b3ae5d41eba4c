package com.jniwrapper.gdk;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Function;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Pointer;
import com.jniwrapper.linux.x11.DisplayPointer;

/**
 * Object that represents single X server. GDK supports multiple
 * displays, each with its own GdkScreen objects. Most of the
 * functions for controlling the X server are on GdkDisplay.
 */
public class GdkDisplay extends NativePeer {

    /**
     * @see #GdkDisplay(String)
     */
    public GdkDisplay() {
        // Takes the default display; a null result is not checked.
        Function gdk_display_get_default = GdkLib.getFunction("gdk_display_get_default");
        gdk_display_get_default.invoke(peer);
    }

    public GdkDisplay(DisplayPointer display) {
        Function gdk_x11_lookup_xdisplay =
                GdkLib.getFunction("gdk_x11_lookup_xdisplay");
        // Maps an existing X display to its GDK wrapper, and rejects one GDK does not know.
        gdk_x11_lookup_xdisplay.invoke(this.peer, display);
        if (this.peer.isNull()) {
            throw new RuntimeException("The display parameter ins not a valid XDisplay");
        }
    }

    public GdkDisplay(String name) {
        Function gdk_display_open = GdkLib.getFunction("gdk_display_open");
        // Opens a display by name; failure leaves peer null, which is not checked.
        gdk_display_open.invoke(peer, new AnsiString(name));
    }

    /**
     * Creating display by nativePointer don't use IN PUBLIC METHODS!
     *
     * @param nativePointer pointer to native display
     */
    private GdkDisplay(Pointer.Void nativePointer) {
        // Wraps a native pointer as is, with no validation.
        super(nativePointer);
    }

    public String getName() {
        AnsiString result = new AnsiString();
        Function gdk_display_get_name = GdkLib.getFunction("gdk_display_get_name");
        gdk_display_get_name.invoke(result, this.peer);
        // The returned name belongs to GDK and is copied into a Java string.
        return result.getValue();
    }

}
