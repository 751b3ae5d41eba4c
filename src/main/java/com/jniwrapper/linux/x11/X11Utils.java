package com.jniwrapper.linux.x11;

import com.jniwrapper.Pointer;
import com.jniwrapper.jawt.JAWT;

import java.awt.Component;

/**
 * Access to the X11 drawing surface of AWT components through JAWT.
 */
public class X11Utils
{
    /**
     * Code to run while a component's drawing surface is locked.
     */
    public interface X11JawtBlock
    {
        void draw(X11DrawingSurfaceInfo drawingSurfaceInfo);
    }

    /**
     * Locks the component's drawing surface, runs the block with its X11 info, then unlocks and
     * frees the surface. The info is valid only inside the block.
     *
     * @throws IllegalStateException if the component has no drawing surface or it cannot be locked
     */
    public static void getDrawingSurfaceInfo(Component component, X11JawtBlock block)
    {
        JAWT.DrawingSurface surface = JAWT.getDrawingSurface(component);
        try
        {
            // Only LOCK_ERROR fails here; other JAWT lock bits, such as a changed clip, still
            // proceed.
            if((surface.lock() & JAWT.LOCK_ERROR) != 0)
            {
                throw new IllegalStateException("Cannot lock the drawing surface");
            }
            try
            {
                Pointer.Void surfaceInfo = surface.getDrawingSurfaceInfo();
                // A lock error throws before this try, so unlock runs only after a successful
                // lock; the surface is still freed.
                if(surfaceInfo.isNull())
                {
                    throw new IllegalStateException("Cannot get the drawing surface info");
                }
                // The nested finally blocks release in reverse order: info, then the lock, then
                // the surface. Each runs even if the block throws.
                try
                {
                    X11DrawingSurfaceInfo info = new X11DrawingSurfaceInfo();
                    JAWT.getPlatformInfo(surfaceInfo).castTo(new Pointer(info, true));
                    block.draw(info);
                }
                finally
                {
                    surface.freeDrawingSurfaceInfo(surfaceInfo);
                }
            }
            finally
            {
                surface.unlock();
            }
        }
        finally
        {
            JAWT.freeDrawingSurface(surface);
        }
    }
}
