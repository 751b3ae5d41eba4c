/*
 * Adapts a GtkCallback to a native callback taking a widget pointer and a data pointer; each
 * native call wraps the received widget pointer in a new Widget and passes it to visitWidget.
 */
package com.jniwrapper.gtk;

import com.jniwrapper.Callback;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;

class _GtkCallback extends Callback {
    _GtkCallback(GtkCallback callback, Pointer.Void data) {
        this.callback = callback;
        this.data = data;
        widgetPeer = new Pointer.Void();
        // The parameter order here, widget then data, fixes which native argument lands in
        // widgetPeer for callback() to read.
        init(new Parameter[]{widgetPeer, this.data}, callbackResult = new Pointer.Void());
    }

    Pointer.Void getData() {
        return data;
    }

    public synchronized void callback() {
        callback.visitWidget(new Widget(widgetPeer.getValue()));
    }

    private final GtkCallback callback;
    private final Pointer.Void data;
    private final Pointer.Void widgetPeer;
    private final Pointer.Void callbackResult;
}
