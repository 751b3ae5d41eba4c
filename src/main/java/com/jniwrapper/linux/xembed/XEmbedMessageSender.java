/*
 * Sends XEmbed protocol messages to a window as X11 ClientMessage events. sendClinetEvent fills
 * the client-message view of a caller-supplied XEvent with the interned "_XEMBED" atom, the target
 * window, format 32 and five longs, then hands it to XSendEvent. The XEMBED_* message codes go
 * into the second long, and the XEMBED_FOCUS_* values are detail values for the third.
 */
package com.jniwrapper.linux.xembed;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Bool;
import com.jniwrapper.Function;
import com.jniwrapper.LongInt;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.ULongInt;
import com.jniwrapper.linux.x11.Atom;
import com.jniwrapper.linux.x11.X11Constants;
import com.jniwrapper.linux.x11.XWindow;
import com.jniwrapper.linux.x11.Xlib;
import com.jniwrapper.linux.x11.events.XClientMessageEvent;
import com.jniwrapper.linux.x11.events.XEvent;

public class XEmbedMessageSender
{
    /**
     * Interned on every send rather than cached.
     */
    private static final String MSG_TYPE = "_XEMBED";

    public static final long XEMBED_EMBEDDED_NOTIFY = 0;
    public static final long XEMBED_WINDOW_ACTIVATE = 1;
    public static final long XEMBED_WINDOW_DEACTIVATE = 2;
    public static final long XEMBED_REQUEST_FOCUS = 3;
    public static final long XEMBED_FOCUS_IN = 4;
    public static final long XEMBED_FOCUS_OUT = 5;
    public static final long XEMBED_FOCUS_NEXT = 6;
    public static final long XEMBED_FOCUS_PREV = 7;
    public static final long XEMBED_GRAB_KEY = 8;
    public static final long XEMBED_UNGRAB_KEY = 9;
    public static final long XEMBED_MODALITY_ON = 10;
    public static final long XEMBED_MODALITY_OFF = 11;
    public static final long XEMBED_REGISTER_ACCELERATOR = 12;
    public static final long XEMBED_UNREGISTER_ACCELERATOR = 13;
    public static final long XEMBED_ACTIVATE_ACCELERATOR = 14;

    public static final long XEMBED_FOCUS_CURRENT = 0;
    public static final long XEMBED_FOCUS_FIRST = 1;
    public static final long XEMBED_FOCUS_LAST = 2;

    /**
     * The caller's XEvent is overwritten in place and passed by pointer, so any earlier contents
     * of its client-message view are lost.
     */
    public static void sendClinetEvent(XWindow window, XEvent event, long message, long detail, long data1, long data2)
    {
        XClientMessageEvent xClientEvent = event.getXclient();
        // The type is set so the event union is read as a ClientMessage.
        xClientEvent.setTypeValue(X11Constants.ClientMessage);
        Atom atom = new Atom();
        Function xInternAtom = Xlib.getInstance().getFunction(Xlib.FUNCTION_XInternAtom);
        // Calls XInternAtom directly with an Atom as the result holder; false again means the atom
        // is created if missing.
        xInternAtom.invoke(atom, window.getDisplay(), new AnsiString(MSG_TYPE), new Bool(false));
        xClientEvent.getMessage_type().setValue(atom.getValue());

        xClientEvent.getWindow().setValue(window.getXidValue());
        // Format 32 makes the receiver read the data as the l array of longs, matching the five
        // slots written below.
        xClientEvent.getFormat().setValue(32);

        XClientMessageEvent.Data data = xClientEvent.getData();
        PrimitiveArray l = data.getL();
        // Slot order: timestamp, message code, detail, data1, data2; for example a focus-in with
        // XEMBED_FOCUS_FIRST writes CurrentTime, 4, 1, data1, data2.
        l.setElement(0, new LongInt(X11Constants.CurrentTime));
        l.setElement(1, new LongInt(message));
        l.setElement(2, new LongInt(detail));
        l.setElement(3, new LongInt(data1));
        l.setElement(4, new LongInt(data2));

        // Propagate is false and the mask is NoEventMask, which makes the X server deliver the
        // event to the client that created the destination window.
        Function sendEvent = Xlib.getInstance().getFunction(Xlib.FUNCTION_XSendEvent);
        sendEvent.invoke(null, new Parameter[]
                {window.getDisplay(), window.getWindow(), new Bool(false), new ULongInt(X11Constants.NoEventMask), new Pointer(event)});
    }
}
