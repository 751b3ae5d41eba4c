/*
 * Wraps a native GDK window pointer held in the inherited peer and exposes GDK window calls on it.
 * The peer is set in one of three ways: by creating a new native window, by wrapping an existing X
 * window, or by adopting a pointer handed in. Each operation looks up the named GDK function
 * through GdkLib and invokes it with peer as the first argument. Functions that return a window
 * write the result straight into peer, so the constructors check it for null afterwards. The paint
 * and redirect calls size their area from getSize at the moment they are called.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.Bool;
import com.jniwrapper.Function;
import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.IntBool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.gdk.images.GdkPixmap;
import com.jniwrapper.glib.GObject;
import com.jniwrapper.linux.x11.DisplayPointer;
import com.jniwrapper.linux.x11.Window;
import com.jniwrapper.linux.x11.X11Constants;
import com.jniwrapper.linux.x11.XWindow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

public class GdkWindow extends GdkDrawable {
	/**
	 * Shared by the creating constructors: a null parent is passed as a null pointer, which GDK
	 * treats as the default root window. Only creation via gdk_window_new calls GObject.addRef;
	 * the wrapping and adopting constructors do not.
	 */
	protected final void create(GdkWindow parent, GdkWindowAttr attr, int attributesMask) {
		Function gdk_window_new = GdkLib.getFunction("gdk_window_new");
		Parameter[] params;
		if (null != parent) {
			params = new Parameter[] { parent.getPeer(), new Pointer.Const(attr), new Int(attributesMask) };
		} else {
			params = new Parameter[] { new Pointer.Void(0L), new Pointer.Const(attr), new Int(attributesMask) };
		}
		// The returned window pointer is written into peer; a null result means creation failed,
		// hence the check.
		gdk_window_new.invoke(peer, params);
		if (peer.isNull()) {
			throw new RuntimeException("GdkWindow not created");
		}
		GObject.addRef(peer);
	}

	public static GdkWindow getDesktopWindow() {
		Function gdk_x11_get_default_root_xwindow = GdkLib.getFunction("gdk_x11_get_default_root_xwindow");
		Window wnd = new Window();
		// The root X window id is written into wnd and then wrapped through the XWindow
		// constructor path, so a failure surfaces as IllegalArgumentException.
		gdk_x11_get_default_root_xwindow.invoke(wnd);
		XWindow xWin = new XWindow(getGDKDisplpay(), wnd);
		return new GdkWindow(xWin);
	}

	public static DisplayPointer getGDKDisplpay() {
		DisplayPointer display = new DisplayPointer();
		// Fills display from the library variable gdk_display instead of calling a function.
		GdkLib.getVarible("gdk_display", display);
		return display;
	}

	/**
	 * The window is input-only and temporary, so it never draws. Its 800x600 size is set, and only
	 * x and y are flagged in the mask.
	 */
	public static GdkWindow createMessageOnlyWindow() {
		GdkWindowAttr attr = new GdkWindowAttr();
		attr.setX(0);
		attr.setY(0);
		attr.setWidth(800);
		attr.setHeight(600);
		attr.setWindowType(GdkWindowType.GDK_WINDOW_TEMP);
		attr.setWclassl(GdkWindowClass.GDK_INPUT_ONLY);
		int attributesMask = GdkWindowAttributesType.GDK_WA_X.getValue() | GdkWindowAttributesType.GDK_WA_Y.getValue();
		// The null parent makes this a child of the root window.
		return new GdkWindow(null, attr, attributesMask);
	}

	public static void processAllUpdates() {
		Function gdk_window_process_all_updates = GdkLib.getFunction("gdk_window_process_all_updates");
		gdk_window_process_all_updates.invoke(null);
	}

	public GdkWindow(GdkWindow parent, GdkWindowAttr attr, int attributesMask) {
		super();
		create(parent, attr, attributesMask);
	}

	public GdkWindow(String title, Rectangle rect) {
		super();
		GdkWindowAttr attr = new GdkWindowAttr();
		attr.setTitle(title);
		attr.setX(rect.getX());
		attr.setY(rect.getY());
		attr.setWidth(rect.getWidth());
		attr.setHeight(rect.getHeight());
		attr.setWindowType(GdkWindowType.GDK_WINDOW_TOPLEVEL);
		// Only title, x and y are flagged; width and height need no flag and are taken from attr
		// as set.
		int attributesMask = GdkWindowAttributesType.GDK_WA_TITLE.getValue()
				| GdkWindowAttributesType.GDK_WA_X.getValue() | GdkWindowAttributesType.GDK_WA_Y.getValue();
		create(null, attr, attributesMask);
	}

	private void wrapXWindow(XWindow window) {
		Function gdk_window_foreign_new = GdkLib.getFunction("gdk_window_foreign_new");
		// Writes the result into peer, which stays null if the X window cannot be wrapped; callers
		// check it.
		gdk_window_foreign_new.invoke(peer, window.getWindow());
	}

	public GdkWindow(XWindow window) {
		super();
		wrapXWindow(window);
		if (peer.isNull()) {
			throw new IllegalArgumentException("Can't wrap a " + window);
		}
	}

	public GdkWindow(Component window) {
		super();
		wrapXWindow(new XWindow(window));
		if (peer.isNull()) {
			throw new IllegalArgumentException("Can't wrap a " + window);
		}
	}

	public GdkWindow(Pointer.Void peer) {
		// Adopts the pointer as is, with no wrapping and no addRef.
		super(peer);
	}

	@Override
	public Pointer.Void getPeer() {
		return super.getPeer();
	}

	public void beginPaint() {
		Function gdk_window_begin_paint_region = GdkLib.getFunction("gdk_window_begin_paint_region");
		Dimension size = getSize();
		// The region covers the whole window at its current size, starting at 0,0; endPain must
		// follow to finish the paint.
		GdkRegion region = new GdkRegion(new Rectangle(0, 0, size.width, size.height));
		gdk_window_begin_paint_region.invoke(null, peer, region.getPeer());
		// GDK keeps its own copy of the region.
		GdkLib.getFunction("gdk_region_destroy").invoke(null, region.getPeer());
	}

	public void endPain() {
		Function gdk_window_end_paint = GdkLib.getFunction("gdk_window_end_paint");
		gdk_window_end_paint.invoke(null, peer);
	}

	public void move(int x, int y) {
		Function gdk_window_move = GdkLib.getFunction("gdk_window_move");
		gdk_window_move.invoke(null, peer, new Int32(x), new Int32(y));
	}

	public void setCompozited(boolean composited) {
		Function gdk_window_set_composited = GdkLib.getFunction("gdk_window_set_composited");
		gdk_window_set_composited.invoke(null, peer, new IntBool(composited));
	}

	public void setSize(Dimension size) {
		Function gdk_window_resize = GdkLib.getFunction("gdk_window_resize");
		gdk_window_resize.invoke(null, peer, new Int(size.width), new Int(size.height));
	}

	public Dimension getSize() {
		Function gdk_drawable_get_size = GdkLib.getFunction("gdk_drawable_get_size");
		UInt32 w = new UInt32();
		UInt32 h = new UInt32();
		// GDK writes width and height through the two pointers; the unsigned values are then cast
		// to int.
		gdk_drawable_get_size.invoke(null, new Parameter[] { peer, new Pointer(w), new Pointer(h) });

		return new Dimension((int) w.getValue(), (int) h.getValue());
	}

	public void setMaximized(boolean maximized) {
		if (maximized) {
			Function gdk_window_maximize = GdkLib.getFunction("gdk_window_maximize");
			gdk_window_maximize.invoke(null, peer);
		} else {
			Function gdk_window_unmaximize = GdkLib.getFunction("gdk_window_unmaximize");
			gdk_window_unmaximize.invoke(null, peer);
		}
	}

	public void invalidate(Rectangle rect, boolean invalidateChildren) {
		Function gdk_window_invalidate_rect = GdkLib.getFunction("gdk_window_invalidate_rect");
		// A null rect is sent as a null pointer, which GDK takes as the whole window.
		gdk_window_invalidate_rect.invoke(null, peer, (null == rect) ? new Pointer.Void(0L) : rect, new IntBool(
				invalidateChildren));
	}

	public void setBackPixmap(GdkPixmap pixMap) {
		Function gdk_window_set_back_pixmap = GdkLib.getFunction("gdk_window_set_back_pixmap");
		// The trailing 0 is the parent-relative flag, so the pixmap itself is used; pixMap must be
		// non-null because its peer is read.
		gdk_window_set_back_pixmap.invoke(null, peer, pixMap.getPeer(), new UInt16(0));
	}

	public void clear() {
		Function gdk_window_clear = GdkLib.getFunction("gdk_window_clear");
		gdk_window_clear.invoke(null, peer);
	}

	public boolean isVisible() {
		IntBool result = new IntBool();
		Function gdk_window_is_visible = GdkLib.getFunction("gdk_window_is_visible");
		gdk_window_is_visible.invoke(result, peer);
		return result.getBooleanValue();
	}

	public void setVisible(boolean visible) {
		if (visible) {
			Function gdk_window_show = GdkLib.getFunction("gdk_window_show");
			gdk_window_show.invoke(null, peer);
		} else {
			Function gdk_window_hide = GdkLib.getFunction("gdk_window_hide");
			gdk_window_hide.invoke(null, peer);
		}
	}

	/**
	 * Changes the full screen mode.
	 * 
	 * @param fullScreen
	 *            <code>true</code> sets full screen mode, otherwise non full
	 *            screen
	 */
	public void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			Function gdk_window_fullscreen = GdkLib.getFunction("gdk_window_fullscreen");
			gdk_window_fullscreen.invoke(null, peer);
		} else {
			Function gdk_window_unfullscreen = GdkLib.getFunction("gdk_window_unfullscreen");
			gdk_window_unfullscreen.invoke(null, peer);
		}
	}

	public void setParent(GdkWindow parent, Point location, boolean useX11) {
		// The X11 path reparents through each window's XWindow, bypassing gdk_window_reparent; in
		// both paths parent and location must be non-null.
		if (useX11) {
			XWindow parentXWindow = parent.getX11Window();
			XWindow thisX11Window = getX11Window();
			thisX11Window.setParentWindow(parentXWindow, location.x, location.y);
		} else {
			Function gdk_window_reparent = GdkLib.getFunction("gdk_window_reparent");
			gdk_window_reparent.invoke(null, peer, parent.getPeer(), new Int32(location.x), new Int32(location.y));
		}
	}

	public void redirect(GdkDrawable drawable) {
		Function gdk_window_redirect_to_drawable = GdkLib.getFunction("gdk_window_redirect_to_drawable");
		// The size is read once here, so the redirected area matches the window as it is now,
		// copied from 0,0 to 0,0.
		Dimension size = getSize();
		gdk_window_redirect_to_drawable.invoke(null, new Parameter[] { peer, drawable.getPeer(), new UInt32(0L), // srcX
				new UInt32(0L), // srcY
				new UInt32(0L), // destX
				new UInt32(0L), // destY
				new Int32(size.width), // width
				new Int32(size.height) }); // height
	}

	public void removeRedirection() {
		Function gdk_window_remove_redirection = GdkLib.getFunction("gdk_window_remove_redirection");
		gdk_window_remove_redirection.invoke(null, peer);
	}

	public void setOnTop(boolean onTop) {
		Function gdk_window_set_keep_above = GdkLib.getFunction("gdk_window_set_keep_above");
		gdk_window_set_keep_above.invoke(null, peer, new Bool(onTop));
	}

	public void setOverrideRedirect(boolean overrideRedirect) {
		Function gdk_window_set_override_redirect = GdkLib.getFunction("gdk_window_set_override_redirect");
		gdk_window_set_override_redirect.invoke(null, peer, new IntBool(overrideRedirect));
	}

	public void requestFocus() {
		Function gdk_window_focus = GdkLib.getFunction("gdk_window_focus");
		// CurrentTime is passed as the timestamp for the focus request.
		gdk_window_focus.invoke(null, peer, new UInt32(X11Constants.CurrentTime));
	}

	public void dispose() {
		Function gdk_window_destroy = GdkLib.getFunction("gdk_window_destroy");
		gdk_window_destroy.invoke(null, peer);
	}

	/**
	 * Sets kioskMode
	 * 
	 * @param kioskMode
	 *            <code>true</code> full screen, always on top mode and reject
	 *            all notifications from window manager
	 */
	public void setKioskMode(boolean kioskMode) {
		// Passing false still shows the window and requests focus while clearing full screen,
		// keep-above and override-redirect; override-redirect is changed last, after focus is
		// requested.
		setVisible(true);
		setFullScreen(kioskMode);
		setOnTop(kioskMode);
		requestFocus();
		setOverrideRedirect(kioskMode);
	}

	public void addFilter(GdkFilterFunction filter, Pointer.Void data) {
		Function gdk_window_add_filter = GdkLib.getFunction("gdk_window_add_filter");
		// data is handed to GDK unchanged alongside the filter.
		gdk_window_add_filter.invoke(null, peer, filter, data);
	}
	
	public void scroll(int dx, int dy) {
		Function gdk_window_scroll = GdkLib.getFunction("gdk_window_scroll");
		gdk_window_scroll.invoke(null, peer, new Int32(dx), new Int32(dy));
	}
}
