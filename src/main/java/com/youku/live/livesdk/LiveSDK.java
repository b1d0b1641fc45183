/*
 * Initializes the Dsl layer with the application context first, then the widget kit manager with
 * the given context.
 */
package com.youku.live.livesdk;

import android.content.Context;

import com.youku.live.dsl.Dsl;
import com.youku.live.livesdk.wkit.WidgetKitMananger;

public class LiveSDK {
    public static void initWithContext(Context context) {
        Dsl.initWithContext(context.getApplicationContext());
        WidgetKitMananger.initWithContext(context);
    }
}
