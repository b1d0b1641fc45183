/*
 * Boot task that, on API 19 and above, uses reflection to overwrite two static cache-size fields
 * of android.util.ArrayMap with 100000000.
 */
package com.youku.phone.boot.task;

import android.os.Build;

import com.youku.phone.boot.BootTask;

import java.lang.reflect.Field;

public final class ToggleArrayMapTask extends BootTask {
    public ToggleArrayMapTask() {
        super("ToggleArrayMapTask");
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // Class.forName throws instead of returning null, so the null check always passes;
                // a missing field or refused access throws and is printed, and a field already
                // written stays changed.
                Class<?> clazz = Class.forName("android.util.ArrayMap");
                if (clazz != null) {
                    Field mBaseCacheSizeField = clazz.getDeclaredField("mBaseCacheSize");
                    mBaseCacheSizeField.setAccessible(true);
                    // The target is null because both fields are static.
                    mBaseCacheSizeField.setInt(null, 100000000);
                    Field mTwiceBaseCacheSizeField = clazz.getDeclaredField("mTwiceBaseCacheSize");
                    mTwiceBaseCacheSizeField.setAccessible(true);
                    mTwiceBaseCacheSizeField.setInt(null, 100000000);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
