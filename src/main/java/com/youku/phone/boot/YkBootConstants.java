/*
 * Static boot-wide values. All fields are resolved when the class is first loaded, so YoukuContext
 * must already hold the application by then. getPid and getUtdid look up their values on every
 * call.
 */
package com.youku.phone.boot;

import android.app.Application;
import android.content.Context;

import com.ut.device.UTDevice;
import com.youku.config.Profile;
import com.youku.core.context.YoukuContext;
import com.youku.core.egg.EggDialog;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public final class YkBootConstants {

    public static final String TAG = "ykBoot";
    public static final String RELEASE_APP_KEY = YkKeyCenterConstant.getAppkeyRelease();
    public static final String DAILY_APP_KEY = YkKeyCenterConstant.getAppkeyDaily();

    public static final Context context = YoukuContext.getApplicationContext();
    public static final Application application = YoukuContext.getApplication();

    public static final boolean isDebug = YoukuContext.isDebuggable();
    /**
     * Debug modules are on in debuggable builds, or whenever EggDialog reports availability.
     */
    public static final boolean enableDebugModule = isDebug || EggDialog.isAvailable();

    public static final String getPid() {
        return Profile.getPid(context);
    }

    public static final String getUtdid() {
        return UTDevice.getUtdid(context);
    }
}
