package com.youku.share.sdk.sharechannel;

import android.app.Activity;

import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareutils.ShareLogger;

/**
 * Carries the running share between a channel and the activities the platforms answer to: the share
 * to run when such an activity is created, the platform's listener/handler object that activity hands
 * the result to, and the controller's callback with the channel id the results are told under.
 */
public class ShareCallbackRoute {
    private static ShareCallbackRoute mInstance;

    private Object mRouteChannelObject;
    private IExecuteShareListener mExecuteShareListener;
    private IShareChannelCallback mChannelCallback;
    private ShareInfo.SHARE_OPENPLATFORM_ID mShareChannelId;

    /**
     * Runs the share inside the activity the platform SDK needs (it is given an Activity).
     */
    public interface IExecuteShareListener {
        boolean executeShareInOnCreate(Activity executeContext);
    }

    private ShareCallbackRoute() {
    }

    public static synchronized ShareCallbackRoute getInstance() {
        if (mInstance == null) {
            mInstance = new ShareCallbackRoute();
        }
        return mInstance;
    }

    public void setRouteChannelObject(Object channelRouteObject) {
        mRouteChannelObject = channelRouteObject;
    }

    public Object getRouteChannelObject() {
        return mRouteChannelObject;
    }

    public void setRouteExecuteShareListener(IExecuteShareListener executeShareListener) {
        mExecuteShareListener = executeShareListener;
    }

    public void setChannelCallback(IShareChannelCallback channelCallback, ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId) {
        mChannelCallback = channelCallback;
        mShareChannelId = shareChannelId;
    }

    /**
     * Called by a callback activity in onCreate: runs the waiting share once. False when none waits.
     */
    public boolean executeShare(Activity executeContext) {
        IExecuteShareListener listener = mExecuteShareListener;
        mExecuteShareListener = null;
        if (listener == null) {
            ShareLogger.logE("ShareCallbackRoute executeShare: no share waits");
            return false;
        }
        return listener.executeShareInOnCreate(executeContext);
    }

    public void onShareComplete() {
        if (mChannelCallback != null) {
            mChannelCallback.onShareComplete(mShareChannelId);
        }
    }

    public void onShareCancel() {
        if (mChannelCallback != null) {
            mChannelCallback.onShareCancel(mShareChannelId);
        }
    }

    public void onShareError() {
        if (mChannelCallback != null) {
            mChannelCallback.onShareError(mShareChannelId);
        }
    }

    public void clear() {
        mRouteChannelObject = null;
        mExecuteShareListener = null;
        mChannelCallback = null;
        mShareChannelId = null;
    }
}
