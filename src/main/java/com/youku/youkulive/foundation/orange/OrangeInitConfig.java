/*
 * Configures and starts the Orange remote-configuration client. The one-argument initOrange reads
 * the environment mode, picks an app key for that mode and passes both to the four-argument
 * overload. That overload builds an OConfig, initialises the OrangeConfig singleton and registers
 * one listener covering four namespaces. It then forces an update check, so the listener is in
 * place before that check is requested.
 */
package com.youku.youkulive.foundation.orange;

import android.content.Context;

import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.youku.youkulive.utils.AppUtils;
import com.youku.youkulive.utils.EnvConfig;
import com.youku.youkulive.utils.MyLog;

import java.util.Map;

/**
 * Desc : orange初始化配置
 */
public class OrangeInitConfig {

    // 环境 0、1 及其他环境的AppKey
    private static final String DEFAULT_APPKEY = "YOUR_APP_KEY";

    // 环境 2 的AppKey
    private static final String ENV_2_APPKEY = "YOUR_APP_KEY_2";

    /**
     * 通过默认传入的环境，初始化orange
     */
    public static void initOrange(Context context) {
        // The same env value feeds both the key lookup and the config's setEnv, so the key and the
        // environment always match.
        int env = EnvConfig.getEnvMode();
        String appkey = getAppKey(env);
        initOrange(context, appkey, AppUtils.getAppVersionName(), env);
    }

    public static void initOrange(Context context, String appkey, String appversion, int env) {
        // The server type is the ordinal of the YOUKU enum constant, so the number sent depends on
        // that constant's position in the enum.
        OConfig config = new OConfig.Builder()
                .setEnv(env)
                .setAppKey(appkey)
                .setAppVersion(appversion)
                .setServerType(OConstant.SERVER.YOUKU.ordinal())
                .setIndexUpdateMode(2)
                .build();

        OrangeConfig.getInstance().init(context, config);

        OrangeConfig.getInstance().registerListener(new String[]{"yklive_weex", "yklive",
                        "youku_sharesdk_config","android_youku_live_config"},
                new OConfigListener() {
                    @Override
                    public void onConfigUpdate(String namespace, Map<String, String> kv) {
                        // Each update is only logged at error level with the namespace and the
                        // full key-value map; nothing here reads the values.
                        MyLog.e("Orange", namespace + ":" + kv.toString());
                    }
                }, true);

        OrangeConfig.getInstance().forceCheckUpdate();
    }

    /**
     * 根据不同环境，返回不同的appkey
     */
    private static String getAppKey(int env) {
        String appkey;
        // Only env 2 gets ENV_2_APPKEY. Values 0, 1 and any other number, negatives included, fall
        // through to DEFAULT_APPKEY; for example, getAppKey(5) returns DEFAULT_APPKEY.
        switch (env) {
            case 0:
                appkey = DEFAULT_APPKEY;
                break;
            case 1:
                appkey = DEFAULT_APPKEY;
                break;
            case 2:
                appkey = ENV_2_APPKEY;
                break;
            default:
                appkey = DEFAULT_APPKEY;
                break;
        }
        return appkey;
    }

}
