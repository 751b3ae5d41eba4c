/*
 * Round-trips a 3x2 ARGB image through GdkPixBuff by file, URL and saving, checks GError reports
 * for bad paths, and captures window pixels into pixbufs.
 */
package com.jniwrapper.gdk.images;

import com.jniwrapper.gdk.GdkDrawable;
import com.jniwrapper.gdk.GdkWindow;
import com.jniwrapper.glib.GErrorExeption;
import com.jniwrapper.gtk.GtkTestCase;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import static com.jniwrapper.gdk.GdkWindowTest.*;
import static org.junit.Assert.*;

public class GdkPixBuffTest extends GtkTestCase {
  /**
   * Six pixels with alpha ff, 80, 00 and 40, so lost or premultiplied alpha would change what is
   * read back.
   */
  static final int[] ARGB = {0xffff0000, 0x8000ff00, 0x000000ff, 0xff123456, 0xffffffff, 0x40abcdef};

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Reads all pixels row by row, so index 3 starts the second row.
   */
  static int[] argb(Image i) {
    BufferedImage b = (BufferedImage) i;
    return b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
  }

  @Test
  public void pngLoadsFromFileAndUrlAndSaves() throws Exception {
    BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
    img.setRGB(0, 0, 3, 2, ARGB, 0, 3);
    File png = tmp.newFile("a.png"), out = new File(tmp.getRoot(), "o.png"), bmp = new File(tmp.getRoot(), "o.bmp");
    ImageIO.write(img, "png", png);
    onGtk(() -> {
      GdkPixBuff p = new GdkPixBuff(png);
      // A rowstride of 12 is 3 pixels of 4 bytes each, one of them alpha.
      assertEquals("3 2 true 12 8", p.getWidth() + " " + p.getHeight() + " " + p.hasAlphaChannel() + " " + p.getRowstride() + " " + p.getBitsPerSample());
      assertArrayEquals(ARGB, argb(p.getImage()));
      assertArrayEquals(ARGB, argb(new GdkPixBuff(png.toURI().toURL()).getImage()));
      assertTrue(p.saveAsPng(out));
      assertTrue(p.saveAsBitMap(bmp));
      GErrorExeption e = assertThrows(GErrorExeption.class, () -> new GdkPixBuff(new File(png + "-missing")));
      assertTrue(e.getMessage(), e.getMessage().matches(".*" + png + "-missing.*No such file or directory"));
      assertEquals(4, e.getCode()); // G_FILE_ERROR_NOENT
      // An existing file is used as a directory here, so saving below it fails.
      e = assertThrows(GErrorExeption.class, () -> p.saveAsPng(new File(png, "x.png")));
      assertTrue(e.getMessage(), e.getMessage().contains(png + "/x.png"));
      return null;
    });
    assertArrayEquals(ARGB, argb(ImageIO.read(out)));
    // BMP drops alpha, so every pixel comes back opaque with its color kept, even the fully
    // transparent blue one.
    assertArrayEquals(Arrays.stream(ARGB).map(c -> c | 0xff000000).toArray(), argb(ImageIO.read(bmp)));
  }

  @Test
  public void drawablePixelsAreCaptured() {
    onGtk(() -> {
      GdkWindow w = shown(0);
      fill(w, 0xff0000, 1, 0, 2, 1);
      fill(w, 0xff00, 0, 1, 1, 1);
      GdkPixBuff d = new GdkPixBuff(w, 3, 2);
      assertFalse(d.hasAlphaChannel());
      // Row one is black, red, red and row two green, black, black, all opaque since the capture
      // has no alpha.
      assertArrayEquals(new int[]{0xff000000, 0xffff0000, 0xffff0000, 0xff00ff00, 0xff000000, 0xff000000}, argb(d.getImage()));
      // Copies w's 2x1 block at (1,0) into the pixbuf at (0,1), making the second row red, red,
      // black.
      d.copyDrawablePart(w, new Point(1, 0), new Point(0, 1), new Dimension(2, 1));
      assertArrayEquals(new int[]{0xffff0000, 0xffff0000, 0xff000000}, Arrays.copyOfRange(argb(d.getImage()), 3, 6));
      GdkPixBuff l = GdkPixBuff.lookupWindow(w);
      // Looking up the window captures all of its 100x80 pixels.
      assertEquals(new Dimension(100, 80), new Dimension(l.getWidth(), l.getHeight()));
      assertEquals(0xffff0000, ((BufferedImage) l.getImage()).getRGB(2, 0));
      assertThrows(NullPointerException.class, () -> new GdkPixBuff((GdkDrawable) null, 1, 1));
      return null;
    });
  }
}
