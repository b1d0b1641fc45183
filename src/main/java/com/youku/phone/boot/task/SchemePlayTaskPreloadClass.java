/*
 * Boot task that loads the detail-page preloader class by name and calls its static no-argument
 * method coldStartPreLoad through reflection, so this module has no compile-time reference to that
 * class.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;

import java.lang.reflect.Method;

public final class SchemePlayTaskPreloadClass extends BootTask {
    public SchemePlayTaskPreloadClass(ExecuteThread executeThread) {
        super("SchemePlayTaskPreloadClass", executeThread);
    }

    @Override
    public void run() {
        try {
            Class<?> clazz = Class.forName("com.youku.newdetail.receiver.DetailPreloaderProxy");
            Method preload = clazz.getDeclaredMethod("coldStartPreLoad");
            preload.setAccessible(true);
            // The null target works only because the method is static; any lookup or invocation
            // failure is printed and swallowed, so boot continues.
            preload.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
