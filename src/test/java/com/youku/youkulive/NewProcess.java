package com.youku.youkulive;

import android.app.Application;

import com.youku.phone.YoukuTmp;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.serviceimpl.YKLiveServiceImpl;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Tests share one JVM, where a phone starts a new process: the app's service locator and its
 * settings helpers keep the first Application they were given. These give them the test's own.
 */
public final class NewProcess {
    private NewProcess() {
    }

    /** As a process that has not started the services yet. */
    public static void forget() throws Exception {
        clear(YKLiveService.class, "instance");
        clear(SharedPreferencesUtil.class, "mSharedPreferencesUntil");
        clear(YoukuTmp.class, "sharedPreferences");
        clear(YoukuTmp.class, "sharedPreferencesEditor");
    }

    /** As MainProcess starts them. */
    public static void services(Application app) throws Exception {
        forget();
        YKLiveServiceImpl.init(app);
    }

    /** The phone's stored settings (shared_prefs/setting.xml in the app's data dir). */
    public static Path settings() throws Exception {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists("com.youku.youkulive-dataDir")
                .resolve("shared_prefs").resolve("setting.xml");
    }

    /** What a first run leaves on the phone: consent given, permission tip seen. */
    public static void agreedBefore() throws Exception {
        Files.createDirectories(settings().getParent());
        Files.write(settings(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <boolean name=\"isAgreePrivacyPolicy\" value=\"true\" />\n"
                + "    <boolean name=\"isShowPermissionTip\" value=\"true\" />\n</map>\n").getBytes("UTF-8"));
    }

    /**
     * The app's start after a first run gave consent: the Application, created now (the test class
     * loads it lazily), reads the consent back and runs its process start.
     */
    public static Application startAgreed() throws Exception {
        forget();
        agreedBefore();
        return RuntimeEnvironment.getApplication();
    }

    private static void clear(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
