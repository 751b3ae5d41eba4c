package com.jniwrapper.gdk.event;

import com.jniwrapper.gdk.GdkWindow;

/**
 * The header that every GDK event starts with: GdkEventType type, GdkWindow *window, gint8
 * send_event.
 */
public interface GdkEventAny {

   /**
    * The event's leading type field, read as a GdkEventType by native number.
    */
   GdkEventType getType();

   GdkWindow getWindow();

   byte getSendEvent();
}
