package com.youku.arch.hound;

import android.content.Context;

/**
 * The native crash catcher of the Youku app. This app has no native crash handler library, so it
 * catches no signals.
 */
public class Hound {
    public static void init(Context context) {
    }

    public static void handleSignals(int flags, int signals) {
    }
}
