/*
 * Decides whether the current user is in the experiment group of the message center home A/B test,
 * through one eagerly created shared instance.
 */
package com.youku.messagecenter.chat.manager;

import android.text.TextUtils;

import com.youku.nobelsdk.NobelManager;

public class AbTestManager {
    private static final String NEW_VERSION_MESSAGE_CENTER_HOME_KEY = "932";//消息中心首页ab key
    private static final String OLD_VERSION_MESSAGE_CENTER_HOME_BUCKET_B = "2155";//消息中心首页ab对照组
    private static final String NEW_VERSION_MESSAGE_CENTER_HOME_BUCKET_A = "2156";//消息中心首页ab实验组

    private static AbTestManager sInstance = new AbTestManager();

    public static AbTestManager instance(){
        return sInstance;
    }

    public boolean isHitNewHomeBucket(){
        // A null or empty bucket, the control bucket or any other id all give false, so only the
        // experiment bucket turns the new home on.
        String bucketId = NobelManager.getInstance().hitAB(NEW_VERSION_MESSAGE_CENTER_HOME_KEY);
        if(!TextUtils.isEmpty(bucketId)){
            return (NEW_VERSION_MESSAGE_CENTER_HOME_BUCKET_A.equals(bucketId));
        }
        return false;
    }

}
