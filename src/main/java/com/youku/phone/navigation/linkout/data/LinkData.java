package com.youku.phone.navigation.linkout.data;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A jump out of the app (or back): its kind, target, the final link, and the activity involved.
 */
public class LinkData {
    public int linkType;
    public int linkTarget;
    public String finalLinkString;
    private WeakReference<Activity> activity;

    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
}
