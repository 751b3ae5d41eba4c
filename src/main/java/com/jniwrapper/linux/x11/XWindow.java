/*
 * Drives one X11 window through Xlib. Each instance pairs a display connection, a window id and
 * that display's default screen, and every operation looks up an Xlib function by name and passes
 * these values. Instances wrap an existing display and window, the native drawable behind an AWT
 * component, or a newly created and mapped top-level window. Parent, root and child lookups return
 * new wrappers that share the same display. Fullscreen is requested with a _NET_WM_STATE client
 * message sent to the root window. Kiosk mode combines resizing to the screen with fullscreen, and
 * on exit it releases grabs.
 */
package com.jniwrapper.linux.x11;

import com.jniwrapper.Bool;
import com.jniwrapper.ExternalArrayPointer;
import com.jniwrapper.Function;
import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.LongInt;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.ResizingPointer;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt32;
import com.jniwrapper.ULongInt;
import com.jniwrapper.jawt.JAWT;
import com.jniwrapper.linux.x11.events.XAnyEvent;
import com.jniwrapper.linux.x11.events.XClientMessageEvent;
import com.jniwrapper.linux.x11.events.XEvent;

import java.awt.Component;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * Wrapper class for X windows protocol.
 */
public class XWindow
{
    /**
     * Action codes for the first data slot of a _NET_WM_STATE message: 1 adds the state and 0
     * removes it.
     */
    public long _NET_WM_STATE_ADD = 1;
    public long _NET_WM_STATE_REMOVE = 0;

    private final DisplayPointer _display;
    /**
     * _window is reassigned after construction only by the constructor that creates a new window.
     * _screen is looked up once from the display.
     */
    private Window _window;
    private Screen _screen;
    /**
     * Records whether setKioskMode has entered kiosk mode, so repeated calls with the same value
     * do nothing.
     */
    private boolean kioskMode = false;

    public XWindow(DisplayPointer display, Window window)
    {
        _display = display;
        _window = window;
        // The screen is always the display's default screen, never one derived from the window.
        _screen = Xlib.getDefaultScreen(_display);
    }

    public XWindow(final Component component)
    {
        // The AtomicReference holders let the anonymous JAWT callback hand the window and display
        // back out of the runnable.
        final AtomicReference<Window> window = new AtomicReference<Window>(null);
        final AtomicReference<DisplayPointer> display = new AtomicReference<DisplayPointer>(null);

        Runnable call = new Runnable()
        {
            public void run()
            {
                // JAWT exposes the component's native X drawable and display pointer only inside
                // this callback.
                X11Utils.getDrawingSurfaceInfo(component, new X11Utils.X11JawtBlock()
                {
                    public synchronized void draw(X11DrawingSurfaceInfo drawingSurfaceInfo)
                    {
                        window.set(new Window(drawingSurfaceInfo.getDrawable()));
                        display.set(new DisplayPointer(drawingSurfaceInfo.getDisplay().getValue()));
                    }
                });
            }
        };

        // Off the event thread, pending AWT requests are flushed and the lookup runs on the event
        // thread while this thread waits. On the event thread it runs directly, because
        // invokeAndWait cannot be called from there.
        if(!SwingUtilities.isEventDispatchThread())
        {
            Toolkit.getDefaultToolkit().sync();
            try
            {
                SwingUtilities.invokeAndWait(call);
            }
            catch(InterruptedException ignore)
            {
                // An interrupted wait restores the interrupt flag and continues, so the references
                // read below may still be null.
                Thread.currentThread().interrupt();
            }
            catch(InvocationTargetException e)
            {
                // A failure thrown inside the runnable is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        else
        {
            call.run();
        }

        // If the callback never ran, both values are null, and the default-screen lookup receives
        // a null display.
        _display = display.get();
        _window = window.get();
        _screen = Xlib.getDefaultScreen(_display);
    }

    public XWindow(int x, int y, int width, int height, int border, long background)
    {
        // Opens a new display connection first, because createSimple needs it. _window is then
        // overwritten by the created window, and mapping makes that window visible.
        this(new DisplayPointer(), new Window(-100));

        _window = XWindow.createSimple(getDisplay(), x, y, width, height, border, background);
        this.map();
    }

    /**
     * Creates an unmapped window with the given geometry as a child of the display's default root
     * window, which makes it a top-level window.
     */
    private static Window createSimple(DisplayPointer display, int x, int y, int width, int height, int border, long background)
    {
        //Window XCreateSimpleWindow(Display* display,  Window parent,  int x,  int y, unsigned width,  unsigned height,  unsigned border_width,  unsigned long border, unsigned long background);

        Function getDefaultRoot = XWindow.getFunction("XDefaultRootWindow");
        Window defaultRootWindowXID = new Window();
        getDefaultRoot.invoke(defaultRootWindowXID, display);

        Function createSimpleWindow = XWindow.getFunction("XCreateSimpleWindow");
        Window win = new Window();
        // Width, height and border width are passed as unsigned 32-bit values. The border pixel is
        // 0 and the background pixel is the caller's value.
        createSimpleWindow.invoke(win, new Parameter[]{display, defaultRootWindowXID,
                new Int(x), new Int(y),
                new UInt32(width), new UInt32(height),
                new UInt32(border), new LongInt(0),
                new LongInt(background)
        });
        return win;
    }

    public void move(int x, int y)
    {
        Function function = XWindow.getFunction("XMoveWindow");
        // Moves the window relative to its parent; the returned status is read into a discarded
        // Int.
        function.invoke(new Int(), new Parameter[]{_display, _window, new Int(x), new Int(y)});
    }

    public synchronized void setParentWindow(XWindow parentWindow, int x, int y)
    {
        Function xReparentWindow = XWindow.getFunction("XReparentWindow");
        Int result = new Int();
        // Makes parentWindow the new parent of this window and places it at x,y inside that
        // parent.
        xReparentWindow.invoke(result, new Parameter[]{_display, _window, parentWindow.getWindow(), new Int(x), new Int(y)});
    }

    /**
     * XQueryTree is used only for the parent id. The root goes into a holder that is then discarded,
     * and the child list is freed.
     */
    public synchronized XWindow getParentWindow()
    {
        Function function = XWindow.getFunction("XQueryTree");

        Window win = new Window(0);
        // The one-element array receives the address of the child list that Xlib allocates, which
        // is freed right after the call.
        PrimitiveArray children = new PrimitiveArray(Pointer.Void.class, 1);

        ResizingPointer childrenPointer = new ResizingPointer(children);
        Pointer childCountPointer = new Pointer(new Int32(1));

        // Serializes this Xlib call with AWT's own use of the display, and the finally block
        // always releases the lock.
        JAWT.lockAWT();
        try
        {
            function.invoke(new Int(), new Parameter[]{_display, _window, new Pointer(new Window(0)),
                    new WindowPointer(win),
                    childrenPointer,
                    childCountPointer});
            Xlib.xfree(children.getElement(0));
        }
        finally
        {
            JAWT.unlockAWT();
        }

        // The parent wrapper shares this display and reuses the default screen.
        return new XWindow(_display, win);
    }

    public XWindow getRootWindow()
    {
        //XAPI Window XRootWindow( display,  screen_number)
        Function function = XWindow.getFunction("XRootWindow");

        Window win = new Window();

        // Passes the stored default screen number, so this returns that screen's root window.
        function.invoke(win, new Parameter[]{_display, _screen});
        return new XWindow(_display, win);
    }

    public XWindow getXDefaultRootWindow()
    {
        // With the default screen always stored, this gives the same root as getRootWindow.
        Function function = XWindow.getFunction("XDefaultRootWindow");
        Window win = new Window();
        function.invoke(win, new Parameter[]{_display});
        return new XWindow(_display, win);
    }

    public long getXidValue()
    {
        return _window.getValue();
    }

    public void setFullscreen(boolean value)
    {
        // Builds a ClientMessage event. The shared XAny view sets the type and the target window,
        // then the client view sets the message type and format.
        XEvent event = new XEvent();
        XAnyEvent xany = event.getXany();
        xany.setTypeValue(X11Constants.ClientMessage);
        xany.setWindow(_window);
        XClientMessageEvent xclient = event.getXclient();

        xclient.setMessage_type(Xlib.XInternAtom(_display, "_NET_WM_STATE"));
        // Format 32 means the message data is read as five long values, matching the five entries
        // in params below.
        xclient.setFormatValue(32);

        long action;
        if(value)
        {
            action = _NET_WM_STATE_ADD;
        }
        else
        {
            action = _NET_WM_STATE_REMOVE;
        }

        long property = Xlib.XInternAtom(_display, "_NET_WM_STATE_FULLSCREEN").getValue();

        // The slots hold the add or remove action, the fullscreen atom, and three zeros.
        LongInt[] params = {
                new LongInt(action),
                new LongInt(property),
                new LongInt(0),
                new LongInt(0),
                new LongInt(0) };

        xclient.setData(new PrimitiveArray(params));

        Function function = XWindow.getFunction("XSendEvent");
        // The message goes to the root window with the substructure masks, so the window manager
        // receives the request instead of the window itself.
        function.invoke(new Int(), new Parameter[]{
                _display,
                getRootWindow().getWindow(),
                new Bool(true),
                new Int(X11Constants.SubstructureNotifyMask | X11Constants.SubstructureRedirectMask),
                new Pointer(event)
        });
    }

    public void setOverrideRedirect(boolean value)
    {
        XSetWindowAttributes attributes = new XSetWindowAttributes();
        // Only override_redirect is applied, because the value mask passed below names just
        // CWOverrideRedirect.
        attributes.setOverride_redirectValue(value);
        JAWT.lockAWT();
        try
        {
            Function function = XWindow.getFunction("XChangeWindowAttributes");
            Int result = new Int();
            function.invoke(result, new Parameter[]{_display, _window, new UInt(X11Constants.CWOverrideRedirect), new Pointer(attributes)});
        }
        finally
        {
            JAWT.unlockAWT();
        }
    }

    public DisplayPointer getDisplay()
    {
        return _display;
    }

    public Window getWindow()
    {
        return _window;
    }

    /**
     * Returns the Xlib function with the given name
     */
    static Function getFunction(String functionName)
    {
        return Xlib.getInstance().getFunction(functionName);
    }

    /**
     * returns the width of the specified screen
     */
    public int getDisplayWidth()
    {
        Function function = getFunction("XDisplayWidth");

        //XAPI int width = XDisplayWidth (display,screen_number)
        Int result = new Int();
        // The screen number is always the default screen stored at construction, so this is the
        // width in pixels of that screen.
        function.invoke(result, new Parameter[]{_display, _screen});
        return (int)result.getValue();
    }

    /**
     * returns the height of the specified screen
     */
    public int getDisplayHeight()
    {
        Function function = getFunction("XDisplayHeight");
        //XAPI int height = XDisplayHeight(display, screen_number)

        Int result = new Int();
        // As with the width, the height in pixels comes from the stored default screen.
        function.invoke(result, new Parameter[]{_display, _screen});
        return (int)result.getValue();
    }

    /**
     * lowers the specified window to the bottom of the stack so that it does not obscure any sibling windows
     */
    public void lower()
    {
        Function function = getFunction("XLowerWindow");
        Int result = new Int();
        function.invoke(result, new Parameter[]{_display, _window});
    }

    /**
     * Unmaps the top-level window
     */
    public void withdraw()
    {
        Function function = getFunction("XWithdrawWindow");
        Int result = new Int();
        // The screen number tells Xlib which root window to notify when the top-level window is
        // withdrawn.
        function.invoke(result, new Parameter[]{_display, _window, _screen});
    }

    /**
     * raises the specified window to the top of the stack so that no sibling window obscures it
     */
    public void raise()
    {
        Function function = getFunction("XRaiseWindow");
        Int result = new Int();
        function.invoke(result, new Parameter[]{_display, _window});
    }

    public void iconify()
    {
        Function function = getFunction("XIconifyWindow");
        Int result = new Int();
        // The request goes to the window manager for the stored screen, which then iconifies the
        // window.
        function.invoke(result, new Parameter[]{_display, _window, _screen});
    }

    public void map()
    {
        Function function = getFunction("XMapWindow");
        Int result = new Int();
        // Mapping makes the window eligible to be shown; windows created by createSimple start out
        // unmapped.
        function.invoke(result, new Parameter[]{_display, _window});
    }

    public void unmap()
    {
        Function function = getFunction("XUnmapWindow");
        Int result = new Int();
        function.invoke(result, new Parameter[]{_display, _window});
    }

    public void moveResize(int x, int y, int width, int height)
    {
        Function function = getFunction("XMoveResizeWindow");
        Int result = new Int();
        // Width and height are sent unsigned, so a negative int would be read as a very large
        // size.
        function.invoke(result, new Parameter[]{_display, _window, new Int(x), new Int(y),
                new UInt(width), new UInt(height)});
    }

    public XWindow[] getChildWindows()
    {
        Function function = Xlib.getInstance().getFunction("XQueryTree");
        // Starts empty; readArray below fills it with the window ids from the list that Xlib
        // returns.
        PrimitiveArray children = new PrimitiveArray(ULongInt.class, 0);

        ExternalArrayPointer childrenPointer = new ExternalArrayPointer(children);
        Int32 childCount = new Int32(1);
        Pointer childCountPointer = new Pointer(childCount);
        JAWT.lockAWT();
        try
        {
            // Xlib writes the child list address into childrenPointer and the number of children
            // into childCount. The parent and root ids go to Window holders that are not kept.
            function.invoke(new Int(), new Parameter[]{
                    _display, _window, new Pointer(new Window(0)),
                    new WindowPointer(new Window(0)),
                    new Pointer(childrenPointer),
                    childCountPointer
            });

            // Copies childCount window ids out of the native list before that list is freed.
            childrenPointer.readArray((int)childCount.getValue());

            XWindow[] result = new XWindow[children.getElementCount()];
            for(int i = 0; i < children.getElementCount(); i++)
            {
                // Each child gets its own wrapper, which shares this display and the default
                // screen.
                result[i] = new XWindow(_display,
                        new Window(((ULongInt)children.getElement(i)).getValue()));
            }
            // Frees the native list; the copied ids in the wrappers stay valid.
            Xlib.xfree(childrenPointer);
            return result;
        }
        finally
        {
            JAWT.unlockAWT();
        }
    }

    public String getWindowTitle()
    {
        XTextProperty property = new XTextProperty();

        Int result = new Int();
        JAWT.lockAWT();
        try
        {
            Function function = getFunction("XGetWMName");
            function.invoke(result, new Parameter[]{
                    _display, _window,
                    new Pointer(property)
            });
        }
        finally
        {
            JAWT.unlockAWT();
        }

        // When there is no stored name, this returns null. Otherwise the text is copied into a
        // Java string before its native buffer is freed.
        if(property.getValueReferencedObject() == null)
        {
            return null;
        }
        else
        {
            String title = property.getValueReferencedObject().getValue();
            Xlib.xfree(property.getValueReferencedObject());
            return title;
        }
    }


    /**
     * Grabs the keyboard for this window with owner events on and asynchronous modes, so events
     * keep flowing. The grab is taken while the server is grabbed, so no other client acts in
     * between.
     */
    public void setGlobalGrab()
    {
        Xlib xlib = Xlib.getInstance();

        Function xGrabKeyboard = xlib.getFunction("XGrabKeyboard");
        xlib.getFunction("XGrabPointer");

        Xlib.grabServer(_display);
        try
        {
            Bool grabRes = new Bool();

            xGrabKeyboard.invoke(grabRes, new Parameter[]{_display, _window, new Bool(true), new UInt32(X11Constants.GrabModeAsync),
                    new UInt32(X11Constants.GrabModeAsync), new UInt32(X11Constants.CurrentTime)
            });
        }
        finally
        {
            // The finally block always releases the server grab, even if the keyboard grab call
            // throws, so other clients are not left waiting.
            Xlib.ungrabServer(_display);
        }
    }

    public void ungrab()
    {
        Xlib xlib = Xlib.getInstance();

        Function xUngrabKeyboard = xlib.getFunction("XUngrabKeyboard");
        Function xUngrabPointer = xlib.getFunction("XUngrabPointer");

        Xlib.grabServer(_display);
        try
        {
            // Releases the keyboard grab and the pointer grab inside a server grab, as
            // setGlobalGrab does.
            xUngrabKeyboard.invoke(null, new Parameter[]{_display, new Int32(X11Constants.CurrentTime) });
            xUngrabPointer.invoke(null, new Parameter[]{_display, new Int32(X11Constants.CurrentTime) });
        }
        finally
        {
            Xlib.ungrabServer(_display);
        }
    }

    public void setKioskMode(boolean value)
    {
        // Acts only when going from non-kiosk to kiosk, so repeated true calls do nothing.
        if(value && !kioskMode)
        {
            int width = getDisplayWidth();

            int height = getDisplayHeight();

            // Covers the whole default screen from the origin; for example, a 1920 by 1080 screen
            // gives moveResize(0, 0, 1920, 1080).
            moveResize(0, 0, width, height);

            try
            {
                // Waits 200 ms between the resize and the fullscreen request. If interrupted, it
                // prints the stack trace and continues.
                Thread.sleep(200);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }

            setFullscreen( true );

            // The flag is set only after fullscreen is requested, so a later false call will undo
            // this state.
            kioskMode = true;
        }

        // Leaving releases the grabs and turns fullscreen off; the size stays as it is.
        if( !value && kioskMode )
        {
            ungrab();
            setFullscreen( false );
            kioskMode = false;
        }

    }
}
