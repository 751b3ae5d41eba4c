package com.jniwrapper.gdk;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Int32;
import com.jniwrapper.IntBool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;

/**
 * Mirrors GdkWindowAttr, the attributes handed to gdk_window_new; the init order is the native
 * field order. Fields not set stay zero or NULL, and gdk_window_new reads only the optional ones
 * that its attributes mask flags.
 */
public class GdkWindowAttr extends Structure {

    private final Pointer title;
    private final Int32 x;
    private final Int32 y;
    private final Int32 width;
    private final Int32 height;
    private final Int32 wclass;
    private final Int32 windowType;

    /**
     * Holds the characters that title points at, for as long as this structure lives.
     */
    private AnsiString titleString;

    public GdkWindowAttr() {
        init(new Parameter[]{
                title = new Pointer(new AnsiString(), true),
                new Int32(),                            // event_mask
                x = new Int32(),
                y = new Int32(),
                width = new Int32(),
                height = new Int32(),
                wclass = new Int32(),
                new Pointer.Void(),                     // visual
                new Pointer.Void(),                     // colormap
                windowType = new Int32(),
                new Pointer.Void(),                     // cursor
                new Pointer.Void(),                     // wmclass_name
                new Pointer.Void(),                     // wmclass_class
                new IntBool(),                          // override_redirect
                new Int32()                             // type_hint
        });
    }

    /**
     * The string is kept in titleString before title points at it, so the characters outlive this
     * call; a later call replaces it. gdk_window_new reads the title only with GDK_WA_TITLE in its
     * mask.
     */
    public void setTitle(String title) {
        titleString = new AnsiString(title);
        new Pointer(titleString).castTo(this.title);
    }

    /**
     * gdk_window_new uses this only when its mask includes GDK_WA_X; setY likewise needs GDK_WA_Y.
     */
    public void setX(int x) {
        this.x.setValue(x);
    }

    public void setY(int y) {
        this.y.setValue(y);
    }

    public void setWidth(int width) {
        this.width.setValue(width);
    }

    public void setHeight(int height) {
        this.height.setValue(height);
    }

    /**
     * Stores the ordinal, so GdkWindowType must keep the native order.
     */
    public void setWindowType(GdkWindowType windowType) {
        this.windowType.setValue(windowType.ordinal());
    }

    /**
     * Stores the ordinal, so GdkWindowClass must keep the native order as well.
     */
    public void setWclassl(GdkWindowClass wclass) {
        this.wclass.setValue(wclass.ordinal());
    }
}
