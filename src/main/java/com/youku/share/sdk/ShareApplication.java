/*
 * Keeps a static application Context for the share code, set in onCreate. getShareContext falls
 * back to YKLiveService.context while it is null and logs an error if both are missing.
 */
package com.youku.share.sdk;

import android.app.Application;
import android.content.Context;

import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.youkulive.service.YKLiveService;

public class ShareApplication extends Application {
    public static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext=getApplicationContext();
    }

    public static Context getShareContext() {
        if(mContext==null){
            mContext= YKLiveService.context;
            if(mContext==null){
                ShareLogger.logE("ShareContext is null");
            }
            return mContext;
        }
        if(mContext==null){
            ShareLogger.logE("ShareContext is null");
        }
        return mContext;
    }
}
