package com.youku.laifeng.playerwidget.helper;

/**
 * Phone call, background and network state of a player: while a call goes on, the app is in the
 * background or there is no network, playing and reloading wait; a playback stopped by one of
 * them is marked to play again when it ends.
 */
public class PlayerEventHelper {
    private boolean mCalling;
    private boolean mCallingNeedReplay;
    private boolean mBackground;
    private boolean mBackNeedReplay;
    private boolean mNoNetwork;
    private boolean mNetworkNeedReplay;

    /** True when nothing (a call, the background, no network) keeps the player from playing now. */
    public boolean playCheckEvent() {
        return !mCalling && !mBackground && !mNoNetwork;
    }

    public void setNoNetwork(boolean noNetwork) {
        mNoNetwork = noNetwork;
    }

    public boolean isNetworkNeedReplay() {
        return mNetworkNeedReplay;
    }

    public void setNetworkNeedReplay(boolean needReplay) {
        mNetworkNeedReplay = needReplay;
    }

    public void setBackground(boolean background) {
        mBackground = background;
    }

    public boolean isBackNeedReplay() {
        return mBackNeedReplay;
    }

    public void setBackNeedReplay(boolean needReplay) {
        mBackNeedReplay = needReplay;
    }

    public void setCalling(boolean calling) {
        mCalling = calling;
    }

    public boolean isCallingNeedReplay() {
        return mCallingNeedReplay;
    }

    public void setCallingNeedReplay(boolean needReplay) {
        mCallingNeedReplay = needReplay;
    }

    public void reset() {
        mCalling = false;
        mCallingNeedReplay = false;
        mBackground = false;
        mBackNeedReplay = false;
        mNoNetwork = false;
        mNetworkNeedReplay = false;
    }
}
