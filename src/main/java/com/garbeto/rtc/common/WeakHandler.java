package com.garbeto.rtc.common;

import android.os.Looper;

/**
 * Handler of the live engines whose posted runnables are held weakly (the weak handler
 * library's), on the given looper or the current one.
 */
public class WeakHandler extends com.badoo.mobile.util.WeakHandler {
    public WeakHandler() {
        super();
    }

    public WeakHandler(Looper looper) {
        super(looper);
    }
}
