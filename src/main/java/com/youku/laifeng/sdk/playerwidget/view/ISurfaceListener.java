/*
 * Callback for a player view's surface being created and destroyed.
 */
package com.youku.laifeng.sdk.playerwidget.view;

import android.view.Surface;

public interface ISurfaceListener {
    void OnSurfaceCreated(Surface surface);
    void OnSurfaceDestroyed();
}
