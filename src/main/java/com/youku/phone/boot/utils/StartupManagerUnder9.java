/*
 * Pre-API-28 decoder that reads launch details from the record object carried by a launch-activity
 * message, via reflection on the intent, referrer and activityInfo fields of
 * ActivityThread$ActivityClientRecord. The fields are looked up once in a static block and each is
 * read on its own, so one missing field does not block the others.
 */
package com.youku.phone.boot.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Message;

import com.youku.phone.boot.LaunchStatus;

import java.lang.reflect.Field;

class StartupManagerUnder9 extends StartupManager {

    private static Field sIntentField = null;
    private static Field sReferrerField = null;
    private static Field sActivityInfoField = null;

    static {
        Class clazzActivityClientRecord = null;
        try {
            clazzActivityClientRecord = Class.forName("android.app.ActivityThread$ActivityClientRecord");
            sIntentField = clazzActivityClientRecord.getDeclaredField("intent");
            sIntentField.setAccessible(true);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchFieldException e) {
        }
        // The referrer and activityInfo lookups run whenever the record class was found, even if
        // the intent field was not; without the intent field, though, resolveMessage returns null
        // for every message.
        if (clazzActivityClientRecord != null) {
            try {
                sReferrerField = clazzActivityClientRecord.getDeclaredField("referrer");
                sReferrerField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            try {
                sActivityInfoField = clazzActivityClientRecord.getDeclaredField("activityInfo");
                sActivityInfoField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
        }
    }

    @Override
    protected StartupContext resolveMessage(Message msg) {
        // 100 is LAUNCH_ACTIVITY in ActivityThread.H
        if (msg.what == 100 && sIntentField != null) {
            // msg.obj is read as the client record; each failed read leaves its value null, yet a
            // context is still returned, so a caller can get a non-null result whose fields are
            // all null.
            String referrer = null;
            Intent intent = null;
            try {
                intent = (Intent) sIntentField.get(msg.obj);
            } catch (IllegalAccessException e) {
            }
            if (sReferrerField != null) {
                try {
                    referrer = (String) sReferrerField.get(msg.obj);
                } catch (IllegalAccessException e) {
                }
            }

            String processName = null;
            String packageName = null;
            if (sActivityInfoField != null) {
                try {
                    ActivityInfo activityInfo = (ActivityInfo) sActivityInfoField.get(msg.obj);
                    if (activityInfo != null) {
                        processName = activityInfo.processName;
                        packageName = activityInfo.packageName;
                        // Side effect: the launch type is switched using the intent and the
                        // activity's class name, and only when activityInfo was read.
                        LaunchStatus.instance.switchStartType(intent, activityInfo.name);
                    }
                } catch (IllegalAccessException e) {
                }
            }

            return new StartupContext(packageName, processName, referrer, intent);
        }
        // Any other message kind yields null, so the queue walk moves on to the next message.
        return null;
    }
}
