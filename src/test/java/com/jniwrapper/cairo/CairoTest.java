/*
 * Paints an offscreen cairo surface onto a shown GDK window through a clip, then checks pixels,
 * fill rules, operators and reference counts.
 */
package com.jniwrapper.cairo;

import com.jniwrapper.gdk.GdkWindow;
import com.jniwrapper.gtk.GtkTestCase;
import org.junit.Test;

import static com.jniwrapper.gdk.GdkWindowTest.*;
import static org.junit.Assert.*;

public class CairoTest extends GtkTestCase {
  @Test
  public void contextsDrawOnWindowSurfaces() {
    onGtk(() -> {
      GdkWindow w = shown(0);
      Context c = w.cairoCreate();
      Surface t = c.getTargetSerface();
      assertEquals(SurfaceType.XLIB, t.getType());
      Surface s = t.createSimilar(Content.COLOR, 40, 40);
      Context sc = new Context(s);
      sc.setColor(1, 0, 0);
      sc.rectagle(0, 0, 40, 40);
      sc.fill();
      sc.setColor(0, 0, 1);
      // With even-odd, the inner 20x20 square lies inside two rectangles and stays red, while the
      // ring between them turns blue.
      sc.setFillRule(FillRule.EVEN_ODD);
      sc.rectagle(0, 0, 40, 40);
      sc.rectagle(10, 10, 20, 20);
      sc.fill();
      sc.destroy();
      c.save();
      c.rectagle(0, 0, 20, 40);
      c.clip();
      c.setSourceSurface(s, 0, 0);
      c.paintWithAlpha(0.5);
      c.restore();
      // Half alpha over the black window: (5,5) in the blue ring gives 80, (15,15) in the red
      // square gives 800000, and (30,5) lies outside the 20-pixel clip.
      assertEquals("80 800000 0", hex(px(w, 5, 5), px(w, 15, 15), px(w, 30, 5)));
      c.setColor(0, 1, 0);
      c.rectagle(0, 0, 100, 80);
      c.fill();
      // Save and restore keep CLEAR away from the later fill of the bottom half, so (60,60) turns
      // green again while (60,5) stays cleared.
      c.save();
      c.setOperator(Operator.CLEAR);
      c.rectagle(50, 0, 50, 80);
      c.fill();
      c.restore();
      c.rectagle(0, 40, 100, 40);
      c.fill();
      assertEquals("ff00 0 ff00", hex(px(w, 30, 5), px(w, 60, 5), px(w, 60, 60)));
      assertEquals(1, c.getReferenceCount());
      c.reference();
      c.destroy();
      assertEquals(1, c.getReferenceCount());
      int refs = s.getReferenceCount();
      s.reference();
      assertEquals(refs + 1, s.getReferenceCount());
      s.destroy();
      assertEquals(refs, s.getReferenceCount());
      assertThrows(IllegalStateException.class, () -> new Context((Surface) null));
      return null;
    });
  }
}
