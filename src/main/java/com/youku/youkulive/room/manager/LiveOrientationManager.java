/*
 * Holds one process-wide live orientation value behind a lazily created singleton;
 * setLiveOrientation stores it and logs which mode is active, and isLandscapeMode reads it.
 */
package com.youku.youkulive.room.manager;

import com.youku.youkulive.utils.MyLog;

public class LiveOrientationManager {
    private static final String TAG = "LiveOrientationManager";
    private static volatile LiveOrientationManager instance = null;
    private int mLiveOrientation = 1; //0:unDetermine,1:portrait,2:landscape
    public static final int ORIENTATION_UNDEFINED = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;

    /**
     * Double-checked locking on the volatile instance, so only one object is created when threads
     * race.
     */
    public static LiveOrientationManager getInstance() {
        if (instance == null) {
            synchronized (LiveOrientationManager.class) {
                if (instance == null) {
                    instance = new LiveOrientationManager();
                }
            }
        }
        return instance;
    }

    public void setLiveOrientation(int liveOrientation) {
        mLiveOrientation = liveOrientation;
        // Any value other than 2, including the undefined 0, logs the portrait message.
        MyLog.i(TAG, isLandscapeMode() ? "横屏模式已开启" : "竖屏模式已开启");
    }

    public boolean isLandscapeMode() {
        return mLiveOrientation == ORIENTATION_LANDSCAPE;
    }
}
