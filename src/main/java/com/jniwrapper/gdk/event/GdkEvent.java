package com.jniwrapper.gdk.event;

import com.jniwrapper.Function;
import com.jniwrapper.Int8;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.Structure;
import com.jniwrapper.gdk.GdkLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one event for native calls that take a GdkEvent*. The block holds the event followed by
 * zero padding up to 256 bytes, more than sizeof(GdkEvent), since gdk_event_copy reads a whole
 * GdkEvent. Each getPeer call hands out a new native copy, which dispose frees.
 */
public class GdkEvent<T extends Structure & GdkEventAny> extends Structure {

   /**
    * The event's own length must not exceed 256, since the padding is SIZE minus it; e.g. a
    * 60-byte event gets 196 padding bytes.
    */
   private static final int SIZE = 256;

   /**
    * Every copy handed out by getPeer and not yet freed; dispose empties the list.
    */
   private final List<Pointer.Void> copies = new ArrayList<Pointer.Void>();

   public GdkEvent(T event) {
      init(new Parameter[] {
         event,
         new PrimitiveArray(Int8.class, SIZE - event.getLength())
      });
   }

   /**
    * Returns a fresh copy made by gdk_event_copy, which holds a reference on the event's window;
    * it stays valid until dispose.
    */
   public Pointer.Void getPeer() {
      Function gdk_event_copy = GdkLib.getFunction("gdk_event_copy");
      Pointer.Void copy = new Pointer.Void();
      gdk_event_copy.invoke(copy, new Pointer(this));
      if (copy.isNull()) {
         throw new IllegalStateException("gdk_event_copy fails on native side");
      }
      // The caller must not free the copy itself; dispose frees it.
      copies.add(copy);
      return copy;
   }

   /**
    * Frees every copy made so far with gdk_event_free; the wrapper can hand out new ones later.
    */
   public void dispose() {
      Function gdk_event_free = GdkLib.getFunction("gdk_event_free");
      for (Pointer.Void copy : copies) {
         gdk_event_free.invoke(null, copy);
      }
      // Cleared so a second dispose does not free the same copies again.
      copies.clear();
   }
}
