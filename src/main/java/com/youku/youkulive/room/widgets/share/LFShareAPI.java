/*
 * Process-wide holder for one share panel and the activity to show it in, reached through a lazily
 * loaded holder-class singleton. Callers first call a makeSharePanel overload, which replaces any
 * earlier panel. They may then chain the visibility and report-click setters. Finally show adds
 * the panel as a fragment through the activity's support fragment manager. The activity is held
 * weakly so the singleton does not keep it alive. dismiss closes the panel and drops it, so the
 * setters need a new makeSharePanel call before they are used again.
 */
package com.youku.youkulive.room.widgets.share;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.lang.ref.WeakReference;

public class LFShareAPI {
    private WeakReference<Activity> mActivityRef;
    private SharePanel mSharePanel;

    private static class InnerSingleton {
        private static final LFShareAPI instance = new LFShareAPI();
    }

    public static LFShareAPI getInstance() {
        return InnerSingleton.instance;
    }

    public LFShareAPI makeSharePanel(Activity activity, ShareInfo shareData, boolean hideBackGround) {
        mActivityRef = new WeakReference<>(activity);
        // A shareType of 1 becomes panel type 200, and any other value becomes 100.
        if (shareData.shareType == 1) {
            mSharePanel = SharePanel.newInstance(shareData, 200, hideBackGround);
        } else {
            mSharePanel = SharePanel.newInstance(shareData, 100, hideBackGround);
        }
        return this;
    }

    public LFShareAPI makeSharePanel(Activity activity, ShareInfo shareData) {
        return makeSharePanel(activity, shareData, false);
    }

    /**
     * This overload passes the caller's type code straight through and always uses the dark
     * background.
     */
    public LFShareAPI makeSharePanel(Activity activity, ShareInfo shareData, int shareType) {
        mActivityRef = new WeakReference<>(activity);
        mSharePanel = SharePanel.newInstance(shareData, shareType);
        return this;
    }

    public void show() {
        // makeSharePanel must have run first, because mActivityRef is dereferenced here without a
        // null check.
        if (mActivityRef.get() == null || mActivityRef.get().isFinishing()) {
            return;
        }

        if (mSharePanel == null) {
            return;
        }

        // The cast requires the activity passed to makeSharePanel to be a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) mActivityRef.get()).getSupportFragmentManager();
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(mSharePanel, "SharePanel");
            // Allowing state loss avoids an exception when the panel is added after the activity
            // has saved its state.
            ft.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (mSharePanel != null) {
            try {
                mSharePanel.dismissPanel();
                // The reference is cleared only when dismissPanel returns normally. If it throws,
                // the same panel stays held.
                mSharePanel = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The setters dereference mSharePanel directly, so they need a live panel from makeSharePanel.
     */
    public LFShareAPI setSaveBtnVisibility(boolean visibility) {
        mSharePanel.setSaveBtnVisibility(visibility);
        return this;
    }

    public LFShareAPI setDelBtnVisibility(boolean visibility) {
        mSharePanel.setDelBtnVisibility(visibility);
        return this;
    }

    public LFShareAPI setReportBtnVisibility(boolean visibility) {
        mSharePanel.setReportBtnVisibility(visibility);
        return this;
    }

    public LFShareAPI setOnReportBtnClick(SharePanel.OnReportBtnClick onReportBtnClick){
        mSharePanel.setOnReportBtnClick(onReportBtnClick);
        return this;
    }
}
