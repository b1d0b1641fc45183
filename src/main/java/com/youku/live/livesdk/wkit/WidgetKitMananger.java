package com.youku.live.livesdk.wkit;

import android.content.Context;

/**
 * Widget kit of the live SDK: keeps the application context LiveSDK starts it with.
 */
public class WidgetKitMananger {
    private static Context sContext;

    public static void initWithContext(Context context) {
        sContext = context.getApplicationContext();
    }
}
