/*
 * Keeps the current live-room stage as one of four string tags in a lazily created singleton,
 * starting at the pre-live tag; callers set it and ask whether it is the live, ended or
 * screen-projection stage.
 */
package com.youku.youkulive.room.manager;

public class LiveTagManager {
    public static final String TAG_LIVE_PRE = "tag_pre"; //预开始直播
    public static final String TAG_LIVEING = "tag_liveing"; //直播中
    public static final String TAG_LIVE_POST = "tag_post"; //直播结束
    public static final String TAG_LIVE_SCAN = "tag_scan"; //扫码投屏

    private static volatile LiveTagManager instance = null;
    private String mLiveTag = TAG_LIVE_PRE;

    public static LiveTagManager getInstance() {
        if (instance == null) {
            synchronized (LiveTagManager.class) {
                if (instance == null) {
                    instance = new LiveTagManager();
                }
            }
        }
        return instance;
    }

    /**
     * The query methods call equals on this value, so storing null makes them throw
     * NullPointerException.
     */
    public void setLiveTag(String liveTag) {
        mLiveTag = liveTag;
    }

    public boolean isShowLiveing() {
        return mLiveTag.equals(TAG_LIVEING);
    }

    public boolean isShowPost() {
        return mLiveTag.equals(TAG_LIVE_POST);
    }

    public boolean isScreenProject() {
        return mLiveTag.equals(TAG_LIVE_SCAN);
    }
}
