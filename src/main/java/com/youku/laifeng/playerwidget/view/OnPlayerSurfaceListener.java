/*
 * Receives a player view's new Surface, texture size changes, and Surface teardown.
 */
package com.youku.laifeng.playerwidget.view;

import android.view.Surface;

public interface OnPlayerSurfaceListener {

    void onSurfaceCreated(Surface surface);

    void onSurfaceTextureSizeChanged(int w, int h);

    void onSurfaceDestroyed();
}
