package com.jniwrapper.gdk.event;

/**
 * The GdkEventMask bits that select which events a window receives.
 */
public enum GdkEventMask {
   /**
    * Bits 1 through 21 are set in 0x3FFFFE; bit 0 stays clear.
    */
   GDK_ALL_EVENTS_MASK(0x3FFFFE);

   private final int value;

   GdkEventMask(int value) {
      this.value = value;
   }

   public int getValue() {
      return value;
   }
}
