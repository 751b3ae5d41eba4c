/*
 * Holds a GdkRectangle as four Int32 fields registered through init, so the native side and the
 * getters share the same storage; each getter narrows the stored value back to an int.
 */
package com.jniwrapper.gdk;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;

/**
 * Mirrors GdkRectangle: gint x, y, width, height, in this order.
 */
public class Rectangle extends Structure {

    private final Int32 x;
    private final Int32 y;
    private final Int32 width;
    private final Int32 height;

    /**
     * Gives an all-zero rectangle: x, y, width and height are 0 until something writes them.
     */
    public Rectangle() {
        this(0, 0, 0, 0);
    }

    /**
     * Each field is assigned inside the array, so the references kept for the getters are the same
     * objects that init lays out in native order.
     */
    public Rectangle(int x, int y, int width, int height) {
        init(new Parameter[]{
                this.x = new Int32(x),
                this.y = new Int32(y),
                this.width = new Int32(width),
                this.height = new Int32(height)
        });
    }

    public int getX() {
        return (int) x.getValue();
    }

    public int getY() {
        return (int) y.getValue();
    }

    public int getWidth() {
        return (int) width.getValue();
    }

    public int getHeight() {
        return (int) height.getValue();
    }
}
