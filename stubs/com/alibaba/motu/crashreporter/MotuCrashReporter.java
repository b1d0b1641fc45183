// Stand-in for the crash reporter (plain stand-in that lets the code run: no handler is installed, nothing is
// reported).
package com.alibaba.motu.crashreporter;

import android.content.Context;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void setTTid(String ttid) {
    }

    public void setUserNick(String nick) {
    }

    public void registerLifeCallbacks(Context context) {
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
    }
}
