package com.jniwrapper.gdk.event;

import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.gdk.GdkWindow;

/**
 * Mirrors the native GdkEventKey layout; the field order in init defines the memory layout and
 * must not change.
 */
public class GdkEventKey extends Structure implements GdkEventAny {

   private final Int32 type;
   private final Pointer.Void window;
   private final Int8 sendEvent;

   /**
    * Builds a key event with sendEvent zero, time GDK_CURRENT_TIME (0), no string and hardware
    * keycode 0. The state is a GdkModifierType mask; the event holds its own copy of the window
    * handle, without a reference.
    */
   public GdkEventKey(GdkWindow window, boolean press, int keyval, int state) {
      // The type comes from press: true gives GDK_KEY_PRESS (8), false GDK_KEY_RELEASE (9).
      init(new Parameter[] {
         type = new Int32((press ? GdkEventType.GDK_KEY_PRESS : GdkEventType.GDK_KEY_RELEASE).getValue()),
         this.window = new Pointer.Void(window.getPeer().getValue()),
         sendEvent = new Int8(),
         new UInt32(),           // time
         new UInt32(state),      // state
         new UInt32(keyval),     // keyval
         new Int32(),            // length
         new Pointer.Void(),     // string
         new UInt16(),           // hardware_keycode
         new Int8(),             // group
         new UInt32()            // is_modifier : 1
      });
   }

   public GdkEventType getType() {
      // Maps by native number; a type outside GdkEventType throws IllegalArgumentException.
      return GdkEventType.valueOf(type);
   }

   /**
    * Returns a new wrapper around the same handle on each call, without adding a reference.
    */
   public GdkWindow getWindow() {
      return new GdkWindow(window);
   }

   public byte getSendEvent() {
      // getValue gives a long; the cast keeps the low 8 bits, so the signed int8 value comes back
      // unchanged.
      return (byte)sendEvent.getValue();
   }
}
