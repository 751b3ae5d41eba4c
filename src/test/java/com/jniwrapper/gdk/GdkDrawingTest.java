/*
 * Draws on GDK windows with a GC and reads pixels back to check fill modes, outlines, a clip moved
 * by the GC origin, copies between windows, child clip regions, region intersection and a pixmap
 * painted through a cairo region.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.cairo.Context;
import com.jniwrapper.gdk.images.GdkPixmap;
import com.jniwrapper.gtk.GtkTestCase;
import org.junit.Test;

import static com.jniwrapper.gdk.GdkWindowTest.*;
import static org.junit.Assert.assertEquals;

public class GdkDrawingTest extends GtkTestCase {
  @Test
  public void gcDrawsAndDrawablesCopy() {
    onGtk(() -> {
      GdkWindow w = shown(0), v = shown(200);
      fill(w, 0xff00, 0, 0, 100, 80);
      GdkGC gc = new GdkGC(w);
      gc.setForeground(new GdkColor(0xff0000, 0, 0, 0));
      gc.setFill(GdkFill.GDK_TILED);
      w.drawRectangle(gc, new Rectangle(0, 0, 100, 80), true);
      assertEquals(0, px(w, 5, 5)); // X's default tile is the GC's first foreground, black
      gc.setFill(GdkFill.GDK_SOLID);
      w.drawRectangle(gc, new Rectangle(0, 0, 50, 80), true);
      // An unfilled rectangle marks only its outline, so (60,15) on its left edge turns red and
      // (70,15) inside keeps the black tile.
      w.drawRectangle(gc, new Rectangle(60, 10, 20, 20), false);
      assertEquals("ff0000 ff0000 0", hex(px(w, 5, 5), px(w, 60, 15), px(w, 70, 15)));
      GdkLib.getFunction("gdk_gc_set_clip_rectangle").invoke(null, gc.getPeer(), new Rectangle(0, 0, 10, 10));
      // The assertion below shows the 10x10 clip then covers 20..30 by 30..40: (5,5) keeps red and
      // (25,35) turns green.
      gc.setOrign(20, 30);
      gc.setForeground(new GdkColor(0xff00, 0, 0, 0));
      w.drawRectangle(gc, new Rectangle(0, 0, 100, 80), true);
      assertEquals("ff0000 ff00", hex(px(w, 5, 5), px(w, 25, 35)));
      // Copies the 30x30 block at (20,30) of w to v's corner: v(2,2) comes from w(22,32), green,
      // and v(20,5) from w(40,35), red.
      v.drawDrawable(w, 20, 30, 0, 0, 30, 30);
      assertEquals("ff00 ff0000 0", hex(px(v, 2, 2), px(v, 20, 5), px(v, 40, 40)));
      assertEquals(24, w.getDepth());
      GdkWindowAttr a = new GdkWindowAttr();
      a.setX(90); a.setY(70); a.setWidth(30); a.setHeight(30); a.setWindowType(GdkWindowType.GDK_WINDOW_CHILD);
      GdkWindow c = new GdkWindow(w, a, GdkWindowAttributesType.GDK_WA_X.getValue() | GdkWindowAttributesType.GDK_WA_Y.getValue());
      c.setVisible(true);
      // The child at (90,70) sticks out of its 100x80 parent, so only a 10x10 part of it is
      // visible.
      assertEquals("0,0,10,10", box(c.getClipRegion().getPeer()));
      GdkRegion r = new GdkRegion(new Rectangle(0, 0, 50, 50));
      r.interselect(new GdkRegion(new Rectangle(30, 20, 50, 50)));
      // (0,0,50,50) meets (30,20,50,50) in x 30..50 and y 20..50.
      assertEquals("30,20,20,30", box(r.getPeer()));
      GdkPixmap pm = popup(300).getSnapshot(null);
      Context ctx = v.cairoCreate();
      v.setSourcePixMap(ctx, pm);
      v.addRegion(ctx, r);
      ctx.fill();
      assertEquals(hex(px(pm, 35, 25), 0xff0000, 0), hex(px(v, 35, 25), px(v, 25, 25), px(v, 55, 45)));
      return null;
    });
  }

}
