// Stand-in for com.umeng.socialize.ShareAction (Umeng social share SDK, not served): a share goes to the
// platform's app, which is never installed here, so every share ends with onError "not installed"
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private Object mMedia;
    private UMShareListener mCallback;
    private final List<UMShareListener> mListeners = new ArrayList<>();

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    /** A UMImage or a UMWeb. */
    public ShareAction withMedia(Object media) {
        mMedia = media;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners.clear();
        mListeners.addAll(Arrays.asList(listeners));
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void share() {
        UMShareListener listener = mCallback != null ? mCallback : (mListeners.isEmpty() ? null : mListeners.get(0));
        if (listener != null) {
            listener.onStart(mPlatform);
        }
        Intent launch = null;
        if (mActivity != null && mPlatform != null) {
            try {
                mActivity.getPackageManager().getPackageInfo(mPlatform.getPackageName(), 0);
                launch = mActivity.getPackageManager().getLaunchIntentForPackage(mPlatform.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                launch = null;
            }
        }
        if (launch == null || mMedia == null) {
            if (listener != null) {
                listener.onError(mPlatform, new Throwable(mMedia == null ? "nothing to share" : mPlatform + " is not installed"));
            }
            return;
        }
        // When the platform's app is installed, this stub only opens it: the media never reaches
        // the app, and no onResult or onCancel follows, unlike the SDK, which delivers the content
        // through the platform.
        mActivity.startActivity(launch);
    }
}
