/*
 * Declares the contract a player view offers to playback code: showing or hiding a loading
 * indicator, exposing and releasing its rendering Surface, reporting surface lifecycle to a
 * listener, touch interception, and rotation, orientation and mute settings.
 */
package com.youku.laifeng.playerwidget.view;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.youku.laifeng.playerwidget.constant.Orientation;

public interface IPlayerView {

    void showLoadingView();

    void hideLoadingView();

    void setSurfaceListener(OnPlayerSurfaceListener listener);

    void setIntercept(boolean isIntercept);

    void releaseSurface();

    void clearScreen();

    Surface getSurface();

    Context getContext();

    View getSurfaceView();

    void setVideoRotation(long rotation);

    void setPlayerOrientation(Orientation orientation);

    void mute(boolean enable);
}
