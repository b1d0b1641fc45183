/*
 * Boot task that takes the startup Uri from StartupManagerUtil and passes it to LivePreloader's
 * static loadFromAppStart method, found by reflection. Any exception is printed and boot
 * continues, whether the class is absent or the invoke fails.
 */
package com.youku.phone.boot.task;

import android.net.Uri;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.utils.StartupManagerUtil;

import java.lang.reflect.Method;

public final class SchemeIlproomTaskPreloadInfo extends BootTask {
    public SchemeIlproomTaskPreloadInfo(ExecuteThread executeThread) {
        super("SchemeIlproomTaskPreloadInfo", executeThread);
    }

    @Override
    public void run() {
        try {
            Uri startupUri = StartupManagerUtil.startupManager();
            Class livePre = Class.forName("com.youku.wedome.nativeplayer.LivePreloader");
            Method getInstance = livePre.getDeclaredMethod("loadFromAppStart", Uri.class);
            getInstance.invoke(null, startupUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
