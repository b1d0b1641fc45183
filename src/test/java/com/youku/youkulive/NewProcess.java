package com.youku.youkulive;

import android.app.Application;

import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.serviceimpl.YKLiveServiceImpl;

import java.lang.reflect.Field;

/**
 * Tests share one JVM, where a phone starts a new process: the app's service locator and its
 * settings helper keep the first Application they were given. These give them the test's own.
 */
public final class NewProcess {
    private NewProcess() {
    }

    /** As a process that has not started the services yet. */
    public static void forget() throws Exception {
        clear(YKLiveService.class, "instance");
        clear(SharedPreferencesUtil.class, "mSharedPreferencesUntil");
    }

    /** As MainProcess starts them. */
    public static void services(Application app) throws Exception {
        forget();
        YKLiveServiceImpl.init(app);
    }

    private static void clear(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
