/*
 * Loads the native X11 client library once through a lazily created shared instance and exposes
 * static wrappers that call its exported functions by name. Each wrapper calls getInstance, looks
 * up a Function by one of the name constants, passes a holder for the return value and wraps the
 * raw result in a typed object such as Atom, Screen, XWindow or DisplayPointer. openDisplay yields
 * the DisplayPointer that the other wrappers take as their first argument, so it is normally
 * called before them.
 */
package com.jniwrapper.linux.x11;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Bool;
import com.jniwrapper.Function;
import com.jniwrapper.LibraryNotFoundException;
import com.jniwrapper.Parameter;
import com.jniwrapper.UInt32;
import com.jniwrapper.ULongInt;
import com.jniwrapper.util.FunctionCache;

import java.awt.Toolkit;
import java.io.File;

public class Xlib extends FunctionCache
{
    /**
     * Exported symbol names handed to getFunction; note that FUNCTION_RootWindow holds
     * "XRootWindow".
     */
    public final static String FUNCTION_XMoveWindow = "XMoveWindow";
    public final static String FUNCTION_RootWindow = "XRootWindow";
    public final static String FUNCTION_XQueryTree = "XQueryTree";
    public final static String FUNCTION_XInternAtom = "XInternAtom";
    public final static String FUNCTION_XSendEvent = "XSendEvent";
    public final static String FUNCTION_XChangeWindowAttributes = "XChangeWindowAttributes";
    public final static String FUNCTION_XDefaultRootWindow = "XDefaultRootWindow";
    public final static String FUNCTION_XCreateSimpleWindow = "XCreateSimpleWindow";
    public final static String FUNCTION_XDisplayWidth = "XDisplayWidth";
    public final static String FUNCTION_XDisplayHeight = "XDisplayHeight";
    public final static String FUNCTION_XLowerWindow = "XLowerWindow";
    public final static String FUNCTION_XIconifyWindow = "XIconifyWindow";
    public final static String FUNCTION_XWithdrawWindow = "XWithdrawWindow";
    public final static String FUNCTION_XRaiseWindow = "XRaiseWindow";
    public final static String FUNCTION_XMapWindow = "XMapWindow";
    public final static String FUNCTION_XUnmapWindow = "XUnmapWindow";
    public final static String FUNCTION_XDefaultScreen = "XDefaultScreen";
    public final static String FUNCTION_XFree = "XFree";
    public final static String FUNCTION_XOpenDisplay = "XOpenDisplay";
    public final static String FUNCTION_XGetWMName = "XGetWMName";
    public final static String FUNCTION_XSetWMName = "XSetWMName";
    public final static String FUNCTION_XmbTextPropertyToTextList = "XmbTextPropertyToTextList";
    public final static String FUNCTION_XFetchName = "XFetchName";
    public final static String FUNCTION_XMoveResizeWindow = "XMoveResizeWindow";
    public final static String FUNCTION_XUngrabPointer = "XUngrabPointer";
    public final static String FUNCTION_XUngrabKeyboard = "XUngrabKeyboard";
    public final static String FUNCTION_XNextRequest = "XNextRequest";
    public final static String FUNCTION_XGrabPointer = "XGrabPointer";
    public final static String FUNCTION_XGrabKeyboard = "XGrabKeyboard";
    public final static String FUNCTION_XGrabServer = "XGrabServer";
    public final static String FUNCTION_XUngrabServer = "XUngrabServer";

    /**
     * Null until the first successful getInstance; a failed load leaves it null, so the next call
     * tries again.
     */
    private static Xlib _instance;

    public static Xlib getInstance()
    {
        // Runs on every call, not only the first, so the AWT toolkit is set up before any X11
        // function is reached.
        Toolkit.getDefaultToolkit(); //activating the toolkit

        if (_instance == null)
        {
            // File.list gives no fixed order, so when several files match, which one files[0]
            // names is not defined.
            File libdir = new File("/usr/lib");
            String[] files = libdir.list(new LibraryFilter("X11"));
            // list returns null if the directory is missing or unreadable and an empty array if
            // nothing matches; both fall through to loading by name.
            if (files != null && files.length > 0)
            {
                _instance = new Xlib(files[0]);
            }
            else
            {
                // Names are tried in order "X11", libX11.so.6, .so.5, .so.4; the last attempt is
                // not caught, so if it fails too the LibraryNotFoundException reaches the caller.
                try
                {
                    _instance = new Xlib("X11");
                }
                catch (LibraryNotFoundException exept)
                {
                    try
                    {
                        _instance = new Xlib("libX11.so.6");
                    }
                    catch (LibraryNotFoundException ex)
                    {
                        try
                        {
                            _instance = new Xlib("libX11.so.5");
                        }
                        catch (LibraryNotFoundException e)
                        {
                            _instance = new Xlib("libX11.so.4");
                        }
                    }
                }
            }
        }
        return _instance;
    }

    private Xlib(String name)
    {
        super(name);
    }

    /**
     * Releases memory that Xlib handed out; the return value is read into a holder and dropped.
     */
    public static void xfree(Parameter resource)
    {
        Function function = getInstance().getFunction(Xlib.FUNCTION_XFree);
        UInt32 result = new UInt32();
        function.invoke(result, new Parameter[]{resource});
    }

    public static Atom XInternAtom(DisplayPointer display, String identifier)
    {
        Function function = getInstance().getFunction(Xlib.FUNCTION_XInternAtom);
        UInt32 result = new UInt32();
        // The Bool(false) is only_if_exists, so the atom is created on the server if it does not
        // exist yet.
        function.invoke(result, new Parameter[]{display, new AnsiString(identifier), new Bool(false)});
        return new Atom(result.getValue());
    }

    public static Screen getDefaultScreen(DisplayPointer display)
    {
        Function function = getInstance().getFunction(Xlib.FUNCTION_XDefaultScreen);
        UInt32 result = new UInt32();
        function.invoke(result, new Parameter[]{display});

        // The screen number comes back as an unsigned 32-bit value and is narrowed to int.
        return new Screen((int) result.getValue());
    }

    public static XWindow getDefaultRootWindow(DisplayPointer display)
    {
        Function function = getInstance().getFunction(Xlib.FUNCTION_XDefaultRootWindow);
        UInt32 result = new UInt32();
        function.invoke(result, new Parameter[]{display});
        // The root window id is wrapped together with its display so later calls on the XWindow
        // know which connection to use.
        return new XWindow(display, new Window(result.getValue()));
    }

    public static DisplayPointer openDisplay()
    {
        // The name comes from the DISPLAY environment variable rather than from the caller.
        String displayName = System.getenv("DISPLAY");
        Function function = getInstance().getFunction(Xlib.FUNCTION_XOpenDisplay);
        ULongInt result = new ULongInt();
        function.invoke(result, new Parameter[]{new AnsiString(displayName)});
        // The pointer is wrapped as returned, so a failed open gives a DisplayPointer holding
        // zero.
        return new DisplayPointer(result.getValue());
    }

    public static void grabServer(DisplayPointer display)
    {
        Function grab = Xlib.getInstance().getFunction(FUNCTION_XGrabServer);
        // Other clients are held off until ungrabServer is called on the same display, so each
        // grab needs a matching ungrab; the null result discards the return value.
        grab.invoke(null, display);
    }

    public static void ungrabServer(DisplayPointer display)
    {
        Function ungrab = Xlib.getInstance().getFunction(FUNCTION_XUngrabServer);
        ungrab.invoke(null, display);
    }
}
