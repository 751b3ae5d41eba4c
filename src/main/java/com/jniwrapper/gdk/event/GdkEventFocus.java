/*
 * Builds a native GDK focus-change event whose memory layout is set by the order of fields given
 * to init: event type, window pointer, send-event byte and a 16-bit in flag. The getters read
 * values back from those fields.
 */
package com.jniwrapper.gdk.event;

import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.gdk.GdkWindow;

public class GdkEventFocus extends Structure implements  GdkEventAny {
   
   private final Int32 type;
   private final Pointer.Void window;
   private final Int8 sendEvent;
   private final Int16 in;
   
   public GdkEventFocus(GdkWindow window, boolean in) {
      // The in flag is stored as 1 for true and 0 for false; the type is fixed to
      // GDK_FOCUS_CHANGE.
      init(new Parameter[] {
         type = new Int32(GdkEventType.GDK_FOCUS_CHANGE.getValue()),
         this.window = window.getPeer(),
         sendEvent = new Int8(),
         this.in = new Int16(in ? 1:0)
      });
   }
   
   public GdkEventType getType() {
      return GdkEventType.valueOf(type);
   }
   
   public GdkWindow getWindow() {
      // Wraps the stored pointer in a new GdkWindow on each call, without addRef.
      return new GdkWindow(window);
   }
   
   public byte getSendEvent() {
      return (byte)sendEvent.getValue();
   }

}
