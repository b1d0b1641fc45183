/*
 * Callback for the video surface being created and destroyed.
 */
package com.youku.laifeng.sdk.playerwidget.view;

import android.view.Surface;

public interface OnPlayerSurfaceListener {
    public void onSurfaceCreated(Surface surface);

    public void onSurfaceDestroyed();
}
