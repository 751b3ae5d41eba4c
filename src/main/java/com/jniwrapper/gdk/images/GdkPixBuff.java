/*
 * Wraps a native GdkPixbuf handle held in the inherited peer. The handle is created by loading a
 * file, by reading a URL as a GIO stream, or by capturing a region of a drawable with the system
 * colormap. Native failures reported through a GError are rethrown as GErrorExeption right after
 * the call. The getters ask the native side for width, height, rowstride, alpha and sample size on
 * each call, and getImage combines them to copy the pixel bytes into an AWT image; save writes the
 * pixbuf out by format name.
 */
package com.jniwrapper.gdk.images;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Function;
import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.IntBool;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.gdk.GdkColormap;
import com.jniwrapper.gdk.GdkDrawable;
import com.jniwrapper.gdk.GdkLib;
import com.jniwrapper.gdk.GdkWindow;
import com.jniwrapper.glib.GError;
import com.jniwrapper.glib.GErrorExeption;
import com.jniwrapper.glib.gio.GCancellable;
import com.jniwrapper.glib.gio.GFile;
import com.jniwrapper.glib.gio.GFileInputStream;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

public class GdkPixBuff extends NativePeer
{
    /**
     * Native entry points resolved once when the class loads and shared by all instances.
     */
    private static final Function gdk_pixbuf_new_from_file = GdkLib.getFunction("gdk_pixbuf_new_from_file");
    private static final Function gdk_pixbuf_get_pixels = GdkLib.getFunction("gdk_pixbuf_get_pixels");
    private static final Function gdk_pixbuf_get_width = GdkLib.getFunction("gdk_pixbuf_get_width");
    private static final Function gdk_pixbuf_get_height = GdkLib.getFunction("gdk_pixbuf_get_height");
    private static final Function gdk_pixbuf_get_has_alpha = GdkLib.getFunction("gdk_pixbuf_get_has_alpha");
    private static final Function gdk_pixbuf_get_rowstride = GdkLib.getFunction("gdk_pixbuf_get_rowstride");
    private static final Function gdk_pixbuf_get_bits_per_sample = GdkLib.getFunction("gdk_pixbuf_get_bits_per_sample");
    private static final Function gdk_pixbuf_new_from_stream = GdkLib.getFunction("gdk_pixbuf_new_from_stream");
    private static final Function gdk_pixbuf_savev = GdkLib.getFunction("gdk_pixbuf_savev");
    private static final Function gdk_pixbuf_get_from_drawable = GdkLib.getFunction("gdk_pixbuf_get_from_drawable");
    private static final Function gdk_colormap_get_system = GdkLib.getFunction("gdk_colormap_get_system");

    private GdkPixBuff()
    {
    }

    /**
     * Loads the image at the file's absolute path; the returned pixbuf pointer is written straight
     * into peer.
     */
    public GdkPixBuff(File file)
    {
        this();
        final GError error = new GError();
        // The GError peer is passed as the GError** out-argument, so the native call can fill it
        // when loading fails.
        gdk_pixbuf_new_from_file.invoke(peer, new Parameter[]{
            new AnsiString(file.getAbsolutePath()),
            error.getPeer()
        });

        // Checked after the call; on failure the exception carries the native error and the
        // constructor does not complete.
        if (error.hasError())
            throw new GErrorExeption(error);
    }

    /**
     * Captures the drawable area from its origin, width by height pixels, into a newly allocated
     * pixbuf.
     */
    public GdkPixBuff(GdkDrawable drawable, int width, int height)
    {
        this();
        // Rejected before any native call, because either a missing wrapper or a wrapper with a
        // null native pointer would be handed to GDK as the source.
        if ((null == drawable) || (drawable.getPeer().isNull()))
            throw new NullPointerException("PixMap or it's pear is  null ");

        Pointer.Void colorMap = new Pointer.Void();
        gdk_colormap_get_system.invoke(colorMap);

        // A null dest asks GDK to allocate a new pixbuf, whose pointer becomes this object's peer;
        // source and destination offsets are both 0.
        gdk_pixbuf_get_from_drawable.invoke(peer, new Parameter[]{
                                            new Pointer.Void(0L),    /* GdkPixbuf*  dest   */
                                            drawable.getPeer(),         /* GdkDrawable*  src   */
                                            colorMap,                    /* GdkColormap*  cmap   */
                                            new Int32(0),       /* gint    src_x   */
                                            new Int32(0),    /* gint    src_y   */
                                            new Int32(0),      /* gint    dest_x  */
                                            new Int32(0),   /* gint    dest_y  */
                                            new Int32(width),     /* gint    width   */
                                            new Int32(height)     /* gint    height  */
        });
    }

    /**
     * Copies a block of the given size, starting at src in the drawable, into this existing pixbuf
     * at dest; for example src (10,20), dest (0,0) and size 50x40 fill the top-left 50x40 pixels.
     */
    public void copyDrawablePart(GdkDrawable drawable, Point src, Point dest, Dimension size)
    {
        Pointer.Void colorMap = new Pointer.Void();

        gdk_colormap_get_system.invoke(colorMap);

        // Passing peer as dest makes GDK write into this pixbuf instead of allocating one; the
        // returned pointer also lands in peer.
        gdk_pixbuf_get_from_drawable.invoke(peer, new Parameter[]{
            peer,   /* GdkPixbuf*  dest   */
            drawable.getPeer(),    /* GdkDrawable*  src   */
            colorMap,    /* GdkColormap*  cmap   */
            new Int32(src.x),    /* gint    src_x    */
            new Int32(src.y),          /* gint    src_y   */
            new Int32(dest.x),    /* gint    dest_x */
            new Int32(dest.y),       /* gint    dest_y */
            new Int32(size.width),     /* gint    width   */
            new Int32(size.height)           /* gint    height  */
        });
    }

    public boolean saveAsBitMap(File file)
    {
        return save(file, "bmp");
    }

    public boolean saveAsPng(File file)
    {
        return save(file, "png");
    }

    /**
     * Writes the pixbuf to the file using the given GDK format name; option keys and values are
     * passed as null, so no format options are set.
     */
    private boolean save(File file, String format)
    {
        GError error = new GError();
        IntBool result = new IntBool();

        gdk_pixbuf_savev.invoke(result, new Parameter[]{
            peer,                     // GdkPixbuf * 	pixbuf,
            new AnsiString(file.getAbsolutePath()),  // const char *  	filename,
            new AnsiString(format),                       // const char * type,
            new Pointer.Void(0L),  //Parameter option_keys[],
            new Pointer.Void(0L),  //const Parameter option_values[],
            error.getPeer()        // GError **error
        });

        // A reported error takes precedence over the boolean result, so false is returned only
        // when GDK fails without filling the GError.
        if (error.hasError())
            throw new GErrorExeption(error);

        return result.getBooleanValue();

    }

    /**
     * Opens the URL through GIO and decodes the pixbuf from the resulting input stream.
     */
    public GdkPixBuff(URL url)
    {
        this();

        GFile file = new GFile(url);
        GFileInputStream stream = file.getInputStream();
        GError error = new GError();
        // A fresh GCancellable is created for this one call.
        gdk_pixbuf_new_from_stream.invoke(peer, new Parameter[]{
            stream.getPeer(),
            new GCancellable().getPeer(),
            error.getPeer()
        });
        if (error.hasError())
            throw new GErrorExeption(error);

    }

    /**
     * Wraps an existing native pixbuf pointer; lookupWindow uses this to return its result.
     */
    public GdkPixBuff(Pointer.Void peer)
    {
        super(peer);
    }

    /**
     * Each getter allocates a holder, calls the GDK accessor with peer and converts the result, so
     * values reflect the native pixbuf at the time of the call.
     */
    public boolean hasAlphaChannel()
    {
        final IntBool res = new IntBool();
        gdk_pixbuf_get_has_alpha.invoke(res, peer);
        return res.getBooleanValue();
    }

    public int getWidth()
    {
        final Int32 w = new Int32();
        gdk_pixbuf_get_width.invoke(w, peer);
        return (int)w.getValue();
    }

    public int getHeight()
    {
        final Int32 h = new Int32();
        gdk_pixbuf_get_height.invoke(h, peer);
        return (int)h.getValue();
    }

    /**
     * Bytes from the start of one row to the start of the next; it can exceed width times channels
     * because rows may be padded.
     */
    public int getRowstride()
    {
        final Int32 result = new Int32();
        gdk_pixbuf_get_rowstride.invoke(result, peer);
        return (int)result.getValue();
    }

    public int getBitsPerSample()
    {
        final Int32 bits = new Int32();
        gdk_pixbuf_get_bits_per_sample.invoke(bits, peer);
        return (int)bits.getValue();
    }

    /**
     * Builds the image from the raw pixels: rows are getRowstride() bytes apart, with 3 bytes (RGB)
     * or 4 (RGBA) a pixel at 8 bits per sample.
     */
    public Image getImage()
    {
        final boolean alpha = hasAlphaChannel();
        // The channel count follows only from the alpha flag: 4 with alpha, otherwise 3.
        final int channels = alpha ? 4 : 3;
        final int width = getWidth();
        final int height = getHeight();
        final int rowstride = getRowstride();
        // The last row is only as long as its pixels.
        final PrimitiveArray imageData = new PrimitiveArray(Int8.class,
                rowstride * (height - 1) + width * channels);
        // For width 10, height 2, RGB and rowstride 32, the array sized above holds 32 * 1 + 10 *
        // 3 = 62 bytes and receives the pixel data.
        gdk_pixbuf_get_pixels.invoke(imageData, peer);
        byte[] image = imageData.getBytes();
        BufferedImage result = new BufferedImage(width, height,
                alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // Byte offset of pixel (x, y); with the numbers above, pixel (2, 1) starts at 1 *
                // 32 + 2 * 3 = 38, so its red, green and blue are bytes 38, 39 and 40.
                int i = y * rowstride + x * channels;
                // Masking with 0xFF turns the signed Java byte into 0 to 255; without an alpha
                // channel the pixel is made fully opaque.
                int a = alpha ? image[i + 3] & 0xFF : 0xFF;
                // Packs the samples as ARGB, with alpha in the top byte and red, green and blue
                // below it, the layout setRGB expects.
                result.setRGB(x, y, a << 24 | (image[i] & 0xFF) << 16 | (image[i + 1] & 0xFF) << 8 | image[i + 2] & 0xFF);
            }
        }
        return result;
    }

    /**
     * Snapshots the whole window, sized from its current size, into a newly allocated pixbuf and
     * wraps the returned pointer.
     */
    public static GdkPixBuff lookupWindow(final GdkWindow window)
    {
        final Pointer.Void lookUpPeer = new Pointer.Void();
        final Pointer pColorMap = new Pointer(new GdkColormap());
        gdk_colormap_get_system.invoke(pColorMap);

        gdk_pixbuf_get_from_drawable.invoke(lookUpPeer, new Parameter[]{
                                                                          new Pointer.Void(0L),    /* GdkPixbuf*  dest   */
                                                                          window.getPeer(),         /* GdkDrawable*  src   */
                                                                          pColorMap,                    /* GdkColormap*  cmap   */
                                                                          new Int32(0),       /* gint    src_x   */
                                                                          new Int32(0),    /* gint    src_y   */
                                                                          new Int32(0),      /* gint    dest_x  */
                                                                          new Int32(0),   /* gint    dest_y  */
                                                                          new Int32(window.getSize().width),     /* gint    width   */
                                                                          new Int32(window.getSize().height)     /* gint    height  */
                                        });

        // A null result means GDK could not capture the window, so no wrapper is built around it.
        if (lookUpPeer.isNull())
            throw new RuntimeException("lookupWindow fails for some reason!");

        return new GdkPixBuff(lookUpPeer);
    }
}
