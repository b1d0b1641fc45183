package com.youku.phone.idle;

/**
 * Told when the idle executor starts.
 */
public interface IdleStartCallback {
    void onStart();
}
