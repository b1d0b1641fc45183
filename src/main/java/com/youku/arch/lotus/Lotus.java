package com.youku.arch.lotus;

import android.content.Context;

/**
 * The Youku app's page-performance module, not part of this app: nothing to start.
 */
public class Lotus {
    public static void initWithLifecycle(Context context) {
    }
}
