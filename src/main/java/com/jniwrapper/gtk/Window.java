package com.jniwrapper.gtk;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Function;
import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.IntBool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.gdk.Rectangle;
import com.jniwrapper.gdk.event.GdkEvent;
import com.jniwrapper.gdk.event.GdkEventKey;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Window is a toplevel window which can contain other widgets.
 */
public class Window extends Bin {

    /**
     * Each constant carries the UInt32 passed to gtk_window_new, so the numbers must stay in step
     * with the native GtkWindowType values.
     */
    public enum WindowType {
        GTK_WINDOW_TOPLEVEL(new UInt32(0)),     // A regular top-level window.
        GTK_WINDOW_POPUP(new UInt32(1));        // A special top-level window type used to implement dropdown menus, popup menus, menu bars and the like.

        WindowType(UInt32 type) {
            this.type = type;
        }

        UInt32 getType() {
            return type;
        }

        private final UInt32 type;
    }

    /**
     * Internal use only. Used in the sub-classes.
     */
    protected Window() {
    }

    /**
     * The five state flags below start false here; every other constructor that chains to this one
     * inherits that starting state.
     */
    public Window(long pointer) {
        super(pointer);
        minimized = false;
        maximized = false;
        fullScreenMode = false;
        above = false;
        below = false;
    }

    public Window(String title, Rectangle rect, WindowType windowType) {
        // Goes through the pointer constructor so the cached flags start false; gtk_window_new
        // then writes the real window handle into peer as its return value.
        this(Long.MAX_VALUE);

        Function gtk_window_new = GtkLib.getFunction("gtk_window_new");
        gtk_window_new.invoke(peer, windowType.getType());
        // A null handle means creation failed, so this throws before setTitle can be called on a
        // null peer.
        if (peer.isNull()) {
            throw new RuntimeException("Toplevel window not created");
        }
        setTitle(title);
        setPosition(rect.getX(), rect.getY());
        setSize(rect.getWidth(), rect.getHeight());
    }

    /**
     * Activates the current default widget for the window, unless the current focused widget has been configured to receive the default action (see
     * GtkWidget's receivesDefault property), in which case the focused widget is activated.
     * If the current default widget is insensitive, this will automatically be unset so that calling activateDefault() again will not have effect (unless the focus widget has its receivesDefault property set.)
     *
     * @return Whether a default widget exists and has been activated.
     */
    public boolean activateDefault() {
        // The native function is looked up on every call, while propagateKeyEvent resolves its
        // function once at class load.
        Function gtk_window_activate_default = GtkLib.getFunction("gtk_window_activate_default");
        IntBool res = new IntBool();
        gtk_window_activate_default.invoke(res, peer);
        return res.getBooleanValue();
    }

    /**
     * Installs a mnemonic in this window so that, when the given mnemonic key is pressed in this window, the associated widget is activated.
     *
     * @param keyval The mnemonic key value
     * @param widget Target that will be activated.
     */
    public void addMnemonic(int keyval, Widget widget) {
        Function gtk_window_add_mnemonic = GtkLib.getFunction("gtk_window_add_mnemonic");
        gtk_window_add_mnemonic.invoke(null, peer, new Int(keyval), widget.getPeer());
    }

    public Point getClientArreaPos() {
        // Single-element arrays act as out-parameters for getFrame; only the first two values are
        // used here.
        int[] l = new int[1];
        int[] t = new int[1];
        int[] w = new int[1];
        int[] h = new int[1];
        getFrame(l, t, w, h);
        return new Point(l[0], t[0]);
    }

    public Dimension getClientArreaSize() {
        int[] l = new int[1];
        int[] t = new int[1];
        int[] w = new int[1];
        int[] h = new int[1];
        getFrame(l, t, w, h);
        return new Dimension(w[0], h[0]);
    }

    /**
     * Returns null when the window has no default widget. Each call wraps the pointer in a new
     * Widget, so two calls never return the same Java object.
     */
    public Widget getDefaultWidget() {
        Pointer.Void widgetPeer = new Pointer.Void();
        Function gtk_window_get_default_widget = GtkLib.getFunction("gtk_window_get_default_widget");
        gtk_window_get_default_widget.invoke(widgetPeer, peer);
        if (widgetPeer.isNull()) {
            return null;
        }
        return new Widget(widgetPeer.getValue());
    }

    /**
     * Returns null when nothing in the window has focus; like getDefaultWidget, each call wraps
     * the pointer in a new Widget object.
     */
    public Widget getFocusedWidget() {
        Pointer.Void widgetPeer = new Pointer.Void();
        Function gtk_window_get_focus = GtkLib.getFunction("gtk_window_get_focus");
        gtk_window_get_focus.invoke(widgetPeer, peer);
        if (widgetPeer.isNull()) {
            return null;
        }
        return new Widget(widgetPeer.getValue());
    }

    private void getFrame(int[] left, int[] top, int[] width, int[] height) {
        Function gtk_window_get_frame_dimensions = GtkLib.getFunction("gtk_window_get_frame_dimensions");
        Int32 l = new Int32();
        Int32 t = new Int32();
        Int32 w = new Int32();
        Int32 h = new Int32();
        // This native function has more arguments than the short invoke forms used elsewhere, so
        // they are passed as an explicit Parameter array. Each Int32 is filled through its pointer
        // and then narrowed to int.
        gtk_window_get_frame_dimensions.invoke(null, new Parameter[]{peer, new Pointer(l), new Pointer(t), new Pointer(w), new Pointer(h)});
        left[0] = (int) l.getValue();
        top[0] = (int) t.getValue();
        width[0] = (int) w.getValue();
        height[0] = (int) h.getValue();
    }

    public Point getPosition() {
        Function gtk_window_get_position = GtkLib.getFunction("gtk_window_get_position");
        Int32 x = new Int32();
        Int32 y = new Int32();
        gtk_window_get_position.invoke(null, peer, new Pointer(x), new Pointer(y));
        return new Point((int) x.getValue(), (int) y.getValue());
    }

    public Dimension getPreferedSize() {
        Function gtk_window_get_default_size = GtkLib.getFunction("gtk_window_get_default_size");
        Int32 w = new Int32();
        Int32 h = new Int32();
        gtk_window_get_default_size.invoke(null, peer, new Pointer(w), new Pointer(h));
        return new Dimension((int) w.getValue(), (int) h.getValue());
    }

    public Dimension getSize() {
        Function gtk_window_get_size = GtkLib.getFunction("gtk_window_get_size");
        Int32 w = new Int32();
        Int32 h = new Int32();
        gtk_window_get_size.invoke(null, peer, new Pointer(w), new Pointer(h));
        return new Dimension((int) w.getValue(), (int) h.getValue());
    }

    public String getTitle() {
        Function gtk_window_get_title = GtkLib.getFunction("gtk_window_get_title");
        AnsiString res = new AnsiString();
        gtk_window_get_title.invoke(res, peer);
        return res.getValue();
    }

    /**
     * Returns whether the input focus is within this GtkWindow. For real toplevel windows, this is identical to isActive(), but for embedded
     * windows, like GtkPlug, the results will differ.
     *
     * @return true if the input focus is within this GtkWindow.
     */
    public boolean hasToplevelFocus() {
        Function gtk_window_has_toplevel_focus = GtkLib.getFunction("gtk_window_has_toplevel_focus");
        IntBool res = new IntBool();
        gtk_window_has_toplevel_focus.invoke(res, peer);
        return res.getBooleanValue();
    }

    /**
     * Returns the cached flag, not a native query, so it reflects only setAbove calls made through
     * this object.
     */
    public boolean isAbove() {
        return above;
    }

    public boolean isActive() {
        Function gtk_window_is_active = GtkLib.getFunction("gtk_window_is_active");
        IntBool res = new IntBool();
        gtk_window_is_active.invoke(res, peer);
        return res.getBooleanValue();
    }

    public boolean isBellow() {
        return below;
    }

    public boolean isCloseButtonEnabled() {
        Function gtk_window_get_deletable = GtkLib.getFunction("gtk_window_get_deletable");
        IntBool res = new IntBool();
        gtk_window_get_deletable.invoke(res, peer);
        return res.getBooleanValue();
    }

    public boolean isDecorated() {
        IntBool res = new IntBool();
        Function gtk_window_get_decorated = GtkLib.getFunction("gtk_window_get_decorated");
        gtk_window_get_decorated.invoke(res, peer);
        return res.getBooleanValue();
    }

    /**
     * These cached flags change only through the matching setters on this object. A window the
     * user or window manager maximizes, minimizes or restores is not reported here.
     */
    public boolean isMaximized() {
        return maximized;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public boolean isModal() {
        Function gtk_window_get_modal = GtkLib.getFunction("gtk_window_get_modal");
        IntBool res = new IntBool();
        gtk_window_get_modal.invoke(res, peer);
        return res.getBooleanValue();
    }

    public boolean isOnFullScreenMode() {
        return fullScreenMode;
    }

    public boolean isResizable() {
        Function gtk_window_get_resizable = GtkLib.getFunction("gtk_window_get_resizable");
        IntBool res = new IntBool();
        gtk_window_get_resizable.invoke(res, peer);
        return res.getBooleanValue();
    }

    /**
     * The modifiers are passed as an unsigned 32-bit mask, so a negative int reaches the native
     * side as the same bit pattern.
     */
    public boolean mnemonicActivate(int keyval, int modifiers) {
        Function gtk_window_mnemonic_activate = GtkLib.getFunction("gtk_window_mnemonic_activate");
        IntBool res = new IntBool();
        gtk_window_mnemonic_activate.invoke(res, peer, new Int(keyval), new UInt32(modifiers));
        return res.getBooleanValue();
    }

    /**
     * Removes a mnemonic previously installed.
     *
     * @param keyval The mnemonic key value
     * @param widget Target that was activated by the mnemonic.
     * @see com.jniwrapper.gtk.Window#addMnemonic(int,com.jniwrapper.gtk.Widget)
     */
    public void removeMnemonic(int keyval, Widget widget) {
        Function gtk_window_remove_mnemonic = GtkLib.getFunction("gtk_window_remove_mnemonic");
        gtk_window_remove_mnemonic.invoke(null, peer, new Int(keyval), widget.getPeer());
    }

    public void setAbove(boolean above) {
        if (this.above && above || !this.above && !above) {
            return;
        }
        Function gtk_window_set_keep_above = GtkLib.getFunction("gtk_window_set_keep_above");
        gtk_window_set_keep_above.invoke(null, peer, new IntBool(above));
        this.above = above;
    }

    public void setBelow(boolean below) {
        // Skips the native call when the requested state already matches the cached flag.
        if (this.below && below || !this.below && !below) {
            return;
        }
        Function gtk_window_set_keep_below = GtkLib.getFunction("gtk_window_set_keep_below");
        gtk_window_set_keep_below.invoke(null, peer, new IntBool(below));
        this.below = below;
    }

    public void setClientArreaPos(int x, int y) {
        // The current values are read before writing so the half that is not being changed is
        // kept. For example, if getFrame yields 2, 3, 4, 5, then setClientArreaPos(10, 20) calls
        // setFrame(10, 20, 4, 5).
        Dimension size = getClientArreaSize();
        setFrame(x, y, size.width, size.height);
    }

    public void setClientArreaSize(int width, int height) {
        // Reads the first two frame values and keeps them while replacing the last two.
        Point pos = getClientArreaPos();
        setFrame(pos.x, pos.y, width, height);
    }

    public void setCloseButtonEnabled(boolean enable) {
        Function gtk_window_set_deletable = GtkLib.getFunction("gtk_window_set_deletable");
        gtk_window_set_deletable.invoke(null, peer, new IntBool(enable));
    }

    public void setDecorated(boolean decorated) {
        Function gtk_window_set_decorated = GtkLib.getFunction("gtk_window_set_decorated");
        gtk_window_set_decorated.invoke(null, peer, new IntBool(decorated));
    }

    public void setDefaultWidget(Widget widget) {
        Function gtk_window_set_default = GtkLib.getFunction("gtk_window_set_default");
        // A null widget is sent as a zero pointer, so passing null to this setter leaves the
        // window without a default widget.
        gtk_window_set_default.invoke(null, peer, (null != widget) ? widget.getPeer() : new Pointer.Void(0));
    }

    /**
     * If setting is true, then destroying the transient parent of this window will also destroy the window itself. This is useful for dialogs that
     * shouldn't persist beyond the lifetime of the main window they're associated with, for example. The default is false.
     * Note that setting this to true may have bad effects, for example you might attempt to explicitly destroy this dialog, when that happens the
     * dialog should disappear immediately. If you set setDestroyWithParent (true) then this window will be destroyed when the parent is destroyed, which
     * is 'wrong' if you're trying to destroy this window explicitly. <br/>
     *
     * @param setting Whether to destroy this window with its designated transient parent.
     */
    public void setDestroyWithParent(boolean setting) {
        Function gtk_window_set_destroy_with_parent = GtkLib.getFunction("gtk_window_set_destroy_with_parent");
        gtk_window_set_destroy_with_parent.invoke(null, peer, new IntBool(setting));
    }

    /**
     * Activates the currently focused widget within the window.
     *
     * @return Whether a widget was activated
     */
    public boolean setFocus() {
        // This activates the widget that already has focus and does not move focus;
        // setFocusedWidget is the method that changes which widget is focused.
        Function gtk_window_activate_focus = GtkLib.getFunction("gtk_window_activate_focus");
        IntBool res = new IntBool();
        gtk_window_activate_focus.invoke(res, peer);
        return res.getBooleanValue();
    }

    public void setFocusedWidget(Widget focusedWidget) {
        Function gtk_window_set_focus = GtkLib.getFunction("gtk_window_set_focus");
        // A null argument is sent as a zero pointer instead of dereferencing the widget.
        gtk_window_set_focus.invoke(null, peer, (null != focusedWidget) ? focusedWidget.getPeer() : new Pointer.Void(0));

    }

    private void setFrame(int x, int y, int width, int height) {
        Function gtk_window_set_frame_dimensions = GtkLib.getFunction("gtk_window_set_frame_dimensions");
        gtk_window_set_frame_dimensions.invoke(null, new Parameter[]{
                peer, new Int32(x), new Int32(y), new Int32(width), new Int32(height)});
    }

    public void setFullScreenMode(boolean enable) {
        // The cached flag is updated only after the native call returns, so an exception from
        // invoke leaves the flag unchanged.
        if (fullScreenMode && enable || !fullScreenMode && !enable) {
            return;
        }
        if (enable) {
            Function gtk_window_fullscreen = GtkLib.getFunction("gtk_window_fullscreen");
            gtk_window_fullscreen.invoke(null, peer);
        } else {
            Function gtk_window_unfullscreen = GtkLib.getFunction("gtk_window_unfullscreen");
            gtk_window_unfullscreen.invoke(null, peer);
        }
        fullScreenMode = enable;
    }

    public void setMaximized(boolean enable) {
        if (maximized && enable || !maximized && !enable) {
            return;
        }
        if (enable) {
            Function gtk_window_maximize = GtkLib.getFunction("gtk_window_maximize");
            gtk_window_maximize.invoke(null, peer);
        } else {
            Function gtk_window_unmaximize = GtkLib.getFunction("gtk_window_unmaximize");
            gtk_window_unmaximize.invoke(null, peer);
        }
        maximized = enable;
    }

    public void setMinimized(boolean enable) {
        if (minimized && enable || !minimized && !enable) {
            return;
        }
        if (enable) {
            Function gtk_window_iconify = GtkLib.getFunction("gtk_window_iconify");
            gtk_window_iconify.invoke(null, peer);
        } else {
            Function gtk_window_deiconify = GtkLib.getFunction("gtk_window_deiconify");
            gtk_window_deiconify.invoke(null, peer);
        }
        minimized = enable;
    }

    public void setModal(boolean modal) {
        Function gtk_window_set_modal = GtkLib.getFunction("gtk_window_set_modal");
        gtk_window_set_modal.invoke(null, peer, new IntBool(modal));
    }

    public void setPosition(int x, int y) {
        Function gtk_window_move = GtkLib.getFunction("gtk_window_move");
        gtk_window_move.invoke(null, peer, new Int32(x), new Int32(y));
    }

    /**
     * Sets the default size of the window.
     * <p/>
     * The default size of a window only affects the first time a window is shown; if a window is hidden and re-shown, it will remember the size it
     * had prior to hiding, rather than the default size.<br>
     *
     * @param width  Default width of the window
     * @param height Default height of the window
     */
    public void setPreferedSize(int width, int height) {
        Function gtk_window_set_default_size = GtkLib.getFunction("gtk_window_set_default_size");
        gtk_window_set_default_size.invoke(null, peer, new Int(width), new Int(height));
    }

    public void setResizable(boolean resizable) {
        Function gtk_window_set_resizable = GtkLib.getFunction("gtk_window_set_resizable");
        gtk_window_set_resizable.invoke(null, peer, new IntBool(resizable));
    }

    public void setSize(int width, int height) {
        Function gtk_window_resize = GtkLib.getFunction("gtk_window_resize");
        gtk_window_resize.invoke(null, peer, new Int32(width), new Int32(height));
    }

    public void setTitle(String title) {
        Function gtk_window_set_title = GtkLib.getFunction("gtk_window_set_title");
        gtk_window_set_title.invoke(null, peer, new AnsiString(title));
    }

    private boolean minimized;
    private boolean maximized;
    private boolean fullScreenMode;
    private boolean above;
    private boolean below;

    /**
     * Resolved once when the class loads and shared by all instances.
     */
    private static final Function gtk_window_propagate_key_event = GtkLib.getFunction("gtk_window_propagate_key_event");

    public boolean propagateKeyEvent(GdkEventKey keyEvent) {
        // The GdkEvent wrapper owns native memory. It is disposed in finally so the memory is
        // freed even if invoke throws.
        GdkEvent<GdkEventKey> event = new GdkEvent<GdkEventKey>(keyEvent);
        IntBool result = new IntBool();
        try {
            gtk_window_propagate_key_event.invoke(result, peer, event.getPeer());
        } finally {
            event.dispose();
        }
        // The result lives in its own IntBool, so reading it after the event is disposed is fine.
        return result.getBooleanValue();
    }
}
