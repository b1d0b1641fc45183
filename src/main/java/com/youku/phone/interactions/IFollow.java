package com.youku.phone.interactions;

/**
 * Follows or unfollows one user or show (its unique id).
 */
public interface IFollow {
    void bindSubscribeDataUniqueId(String uniqueId);

    /** What the id names (-1: chosen by the server). */
    void setUniqueIDType(int type);

    /** The status to change to: true follows, false unfollows. */
    void setFollowingStatus(boolean following);

    void setShowTips(boolean showTips);

    /** Whether the new status is sent to other listeners in the app. */
    void syncStatus(boolean sync);

    void changeFollowingStatus(IFollowCallBack callBack);
}
