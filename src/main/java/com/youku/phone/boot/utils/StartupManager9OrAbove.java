/*
 * Pulls launch details out of a main-thread message by reflection. resolveMessage reads the
 * transaction's callback list and takes the first item whose class name ends with
 * LaunchActivityItem. It passes that item's intent and activity name to LaunchStatus, then returns
 * a StartupContext of package, process, referrer and intent. Any other message, or any reflection
 * error, yields null.
 */
package com.youku.phone.boot.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Message;

import com.youku.phone.boot.LaunchStatus;

import java.lang.reflect.Field;
import java.util.List;

/**
 * From API 28 a launch is an EXECUTE_TRANSACTION message (159) whose ClientTransaction holds a
 * LaunchActivityItem with the intent, activity info and referrer.
 */
class StartupManager9OrAbove extends StartupManager {
    private static final int EXECUTE_TRANSACTION = 159;

    /**
     * Looks for the field on the object's class and then on each superclass, because the field may
     * be declared higher up the chain; returns null when no class in the chain declares it.
     */
    private static Object field(Object obj, String name) throws Exception {
        Class<?> c = obj.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(obj);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        return null;
    }

    @Override
    protected StartupContext resolveMessage(Message msg) {
        if (msg.what != EXECUTE_TRANSACTION || msg.obj == null) {
            return null;
        }
        try {
            Object callbacks = field(msg.obj, "mActivityCallbacks");
            if (!(callbacks instanceof List)) {
                return null;
            }
            for (Object item : (List<?>) callbacks) {
                if (item == null || !item.getClass().getName().endsWith("LaunchActivityItem")) {
                    continue;
                }
                Intent intent = (Intent) field(item, "mIntent");
                ActivityInfo info = (ActivityInfo) field(item, "mInfo");
                String referrer = (String) field(item, "mReferrer");
                if (info != null) {
                    LaunchStatus.instance.switchStartType(intent, info.name);
                }
                // The context is built even when info is null, with null package and process
                // names; only the LaunchStatus update needs info.
                return new StartupContext(info == null ? null : info.packageName,
                        info == null ? null : info.processName, referrer, intent);
            }
        } catch (Exception e) {
            // fields differ on this system
        }
        return null;
    }
}
