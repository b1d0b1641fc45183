package com.youku.laifeng.playerwidget.helper;

/**
 * Phone call and background state of a player: while a call goes on or the app is in the
 * background, playing and reloading wait; a playback stopped by either is marked to play again
 * when it ends.
 */
public class PlayerEventHelper {
    private boolean mCalling;
    private boolean mCallingNeedReplay;
    private boolean mBackground;
    private boolean mBackNeedReplay;

    /** True when nothing (a call, the background) keeps the player from playing now. */
    public boolean playCheckEvent() {
        return !mCalling && !mBackground;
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
    }
}
