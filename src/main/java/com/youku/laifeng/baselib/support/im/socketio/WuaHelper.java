package com.youku.laifeng.baselib.support.im.socketio;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.youkulive.utils.EnvConfig;

/**
 * Gets the device's risk token (wua) from the security component, as the web pages' securityGetUa
 * does, and hands it to the listener.
 */
public class WuaHelper {
    private static final String TAG = "WuaHelper";

    public interface Listener {
        void onResult(String wua);
    }

    public static void getWua(Listener listener) {
        String wua = null;
        try {
            wua = SecurityGuardManager.getInstance(LFBaseWidget.getApplicationContext()).getSecurityBodyComp()
                    .getSecurityBodyData(String.valueOf(System.currentTimeMillis()),
                            EnvConfig.isDaily() ? "DAILY_APP_KEY_PLACEHOLDER" : "ONLINE_APP_KEY_PLACEHOLDER");
        } catch (Exception e) {
            MyLog.e(TAG, "getWua failed: " + e.getMessage());
        }
        listener.onResult(wua);
    }
}
