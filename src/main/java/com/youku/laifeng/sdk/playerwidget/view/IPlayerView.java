/*
 * Operations a player needs from the view that shows its video: surface access and release,
 * loading state, mute indicator, rotation and orientation, and surface lifecycle callbacks.
 */
package com.youku.laifeng.sdk.playerwidget.view;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.youku.laifeng.sdk.playerwidget.constant.Orientation;

public interface IPlayerView {
    void setBackgroundResource(int id);

    void showLoadingView();

    void hideLoadingView();

    int getSurfaceViewWidth();

    Surface getSurface();

    void releaseSurface();

    void clearScreen();

    void setIntercept(boolean en);

    Context getContext();

    void setSurfaceListener(ISurfaceListener listener);

    /**
     * 是否静音
     */
    void mute(boolean mMuted);

    void setVideoRotation(final int rotation);

    void setPlayerOrientation(Orientation orientation);

    View getSurfaceView();
}
