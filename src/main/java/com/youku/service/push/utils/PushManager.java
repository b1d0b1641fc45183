package com.youku.service.push.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.youku.core.context.YoukuContext;

/**
 * Push helpers. The launcher badge comes from the app's notifications, so removing the badge
 * clears them.
 */
public class PushManager {
    public static void removeBadge() {
        Context context = YoukuContext.getApplicationContext();
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
