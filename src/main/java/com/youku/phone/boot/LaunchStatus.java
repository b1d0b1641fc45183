package com.youku.phone.boot;

import android.content.Intent;
import android.text.TextUtils;

/**
 * How the app was started: from the launcher (0), by a link or push (1), or unknown until the
 * first launch message is seen (-1). registerCorrect marks the type as settled.
 */
public enum LaunchStatus {
    instance;

    public static class StartType {
        public final int type;

        StartType(int type) {
            this.type = type;
        }
    }

    public static final StartType UNKNOWN = new StartType(-1);
    public static final StartType LAUNCHER = new StartType(0);
    public static final StartType SCHEME = new StartType(1);

    /** Null until the first launch message is seen. */
    private volatile StartType mStartType;
    private volatile boolean mCorrect = false;

    public StartType startType() {
        return mStartType == null ? UNKNOWN : mStartType;
    }

    public boolean isCorrect() {
        return mCorrect;
    }

    public void registerCorrect() {
        mCorrect = true;
    }

    /** Called with the first launch message's intent and activity; later calls change nothing. */
    public void switchStartType(Intent intent, String activityName) {
        if (mStartType != null) {
            return;
        }
        boolean fromLauncher = intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
        mStartType = fromLauncher || (intent != null && TextUtils.isEmpty(intent.getDataString())) ? LAUNCHER : SCHEME;
    }
}
