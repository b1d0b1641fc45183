/*
 * Boot task that uses reflection to set the private static flag sBootCompleted of Dex2OatService
 * to false. A missing field or denied access is only logged.
 */
package com.youku.phone.boot.task;

import android.util.Log;

import com.taobao.android.runtime.Dex2OatService;
import com.youku.phone.boot.BootTask;

import java.lang.reflect.Field;

public final class CloseDex2OatTask extends BootTask {
    public CloseDex2OatTask() {
        super("CloseDex2OatTask");
    }

    @Override
    public void run() {
        close_dex2oat();
    }

    private void close_dex2oat() {
        try {
            Field field = Dex2OatService.class.getDeclaredField("sBootCompleted");
            field.setAccessible(true);
            // The null target works because the field is static, and setAccessible above is needed
            // because the field is not public.
            field.set(null, false);
        } catch (NoSuchFieldException e) {
            Log.e("Dex2Oat", e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("Dex2Oat", e.getMessage());
        }
    }
}
