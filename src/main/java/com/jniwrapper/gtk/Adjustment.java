/*
 * Calls gtk_adjustment_new on construction with six doubles and keeps the returned handle in peer.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Function;
import com.jniwrapper.NativePeer;
import com.jniwrapper.Parameter;

/**
 * A native GtkAdjustment: a value with its bounds and increments.
 */
public class Adjustment extends NativePeer
{
  public Adjustment(double value, double lower, double upper, double stepIncrement, double pageIncrement,
                    double pageSize)
  {
    Function gtk_adjustment_new = GtkLib.getFunction("gtk_adjustment_new");
    // All six arguments are C doubles in the order value, lower, upper, step, page, page size.
    // Because they share one type, swapping two of them would go unnoticed.
    gtk_adjustment_new.invoke(peer, new Parameter[]
            { new DoubleFloat(value), new DoubleFloat(lower), new DoubleFloat(upper),
                    new DoubleFloat(stepIncrement), new DoubleFloat(pageIncrement), new DoubleFloat(pageSize) });
  }
}
