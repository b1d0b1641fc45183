// Stand-in for UT's team-work switches (exposure tracking and real-time debug need the UT services: plain).
package com.ut.mini.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public boolean startExpoTrack(Activity activity) {
        return false;
    }

    public void setIgnoreTagForExposureView(View view) {
    }

    public void clearIgnoreTagForExposureView(View view) {
    }

    public void turnOnRealTimeDebug(Map<String, String> params) {
    }
}
