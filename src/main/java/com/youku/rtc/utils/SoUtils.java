/*
 * Loads the native library wukong_ua once per process and reports whether it is available.
 * isSoHasLoad first tries the system library search by short name, then an absolute path under the
 * app's files directory built from the app's version name. A static flag caches success, so later
 * calls return at once.
 */
package com.youku.rtc.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class SoUtils {
    private static final String LIB_ENGINE_SDK_JNI = "wukong_ua";
    private static final String LIB_ENGINE_SDK_JNI2 = "lib" + LIB_ENGINE_SDK_JNI + ".so";
    /**
     * Stays false after failed attempts, so the next call tries both loads again.
     */
    private static volatile boolean sEngineSdkHasLoad = false;
    private static final String TAG = "SoUtils";

    public static boolean isSoHasLoad(Context context) {
        if(!sEngineSdkHasLoad) {
            if(!sEngineSdkHasLoad){
                try {
                    System.loadLibrary(LIB_ENGINE_SDK_JNI);
                    sEngineSdkHasLoad = true;
                }catch (Throwable ex){
                    ex.printStackTrace();
                    sEngineSdkHasLoad = false;
                }
            }

            // fall back to the copy under the app's files directory
            if(!sEngineSdkHasLoad){
                // Resolves to <filesDir>/nativeLib-<versionName>/libwukong_ua.so, so each app
                // version looks in its own folder.
                String path = nativeLibPath(context, LIB_ENGINE_SDK_JNI2).getAbsolutePath();
                Log.d(TAG, "libwukong_ua.so path: " + path);

                try {
                    System.load(path);
                    sEngineSdkHasLoad = true;
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    sEngineSdkHasLoad = false;
                }

            }
        }

        return sEngineSdkHasLoad;
    }

    private static File nativeLibPath(Context context, String str) {
        File file = null;
        try {
            file = new File(context.getFilesDir(), String.format("nativeLib-%s", new Object[]{context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName}) + "/" + str);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return file;
    }
}
