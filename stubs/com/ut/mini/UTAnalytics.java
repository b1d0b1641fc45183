// Stand-in for UT analytics: one default tracker; account changes are logged like events (tag "UTAnalytics").
package com.ut.mini;

import android.app.Application;
import android.util.Log;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker tracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return tracker;
    }

    /**
     * Empty: nothing is read from the IUTApplication here, whereas UT sets itself up from it.
     */
    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
    }

    public void turnOffAutoPageTrack() {
    }

    public void updateUserAccount(String nick, String userId) {
        tracker.setGlobalProperty("_nick", nick);
        tracker.setGlobalProperty("_uid", userId);
        Log.i(UTTracker.LOG_TAG, "updateUserAccount " + nick + " " + userId);
    }

    public void userRegister(String nick) {
        Log.i(UTTracker.LOG_TAG, "userRegister " + nick);
    }
}
