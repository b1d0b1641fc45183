/*
 * Initializes OrangeConfig at boot and subscribes to its updates. initOrange derives env and probe
 * hosts from the configured environment type. It builds the client config from the appkey, app
 * version, server type and update mode, then calls registerOrangeListener. That method adds a
 * listener for the mtop switch namespace and has the lifecycle manager and BootConfig register
 * their own listeners.
 */
package com.youku.phone.boot.task;

import com.alibaba.android.alpha.ExecuteThread;
import com.draralor.utils.Logger;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.phone.boot.BootConfig;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootUtils;
import com.youku.phone.lifecycle.LifeCycleManager;

import mtopsdk.common.util.RemoteConfig;

import java.util.Arrays;

public final class OrangeTask extends BootTask {
    private static final String TAG = "OrangeTask";

    public OrangeTask() {
        super("OrangeTask");
    }

    public OrangeTask(ExecuteThread executeThread) {
        super("OrangeTask", executeThread);
    }

    @Override
    public void run() {
        initOrange();
    }

    private void initOrange() {
        String appkey = YkBootUtils.getAppkey(YoukuConfig.envType);
        // env and probeHosts default to 0 and the first host; only envType 2 and 1 replace them,
        // so any other envType is treated like 0.
        int env = 0;
        String probeHosts[] = { "acs.media.example" };
        if (YoukuConfig.envType == 2) {
            env = 2;
            probeHosts = new String[]{"daily-acs.media.example"};
        } else if (YoukuConfig.envType == 1) {
            env = 1;
            probeHosts = new String[]{"pre-acs.media.example"};
        }

        Logger.d(TAG, "Appkey: " + appkey);
        Logger.d(TAG, "env: " + env);
        Logger.d(TAG, "probeHosts: " + Arrays.toString(probeHosts));

        OConfig mOConfig = new OConfig.Builder().setEnv(env).setAppKey(appkey).
                setAppVersion(YoukuContext.getVersionName()).setServerType(OConstant.SERVER.YOUKU.ordinal()).
                setProbeHosts(probeHosts).setIndexUpdateMode(OConstant.UPDMODE.O_XMD.ordinal()).build();
        OrangeConfig.getInstance().init(YoukuContext.getApplicationContext(), mOConfig);

        registerOrangeListener();
    }

    private void registerOrangeListener() {
        OrangeConfig.getInstance().registerListener(new String[]{"yk_mtop_switch_config"}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String namespace, boolean fromCache) {
                try {
                    // apiLockInterval falls back to the string "10" when the key is missing. A
                    // non-numeric value makes parseLong throw, the catch prints it, and
                    // RemoteConfig keeps its previous interval.
                    String apiLockInterval = OrangeConfig.getInstance().getConfig(namespace, "apiLockInterval", "10");
                    RemoteConfig.getInstance().apiLockInterval = Long.parseLong(apiLockInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Both registrations use the application context and run after the mtop switch listener is
        // added.
        LifeCycleManager.instance.registerOrangeListener(YoukuContext.getApplicationContext());
        BootConfig.instance.registerOrangeListener(YoukuContext.getApplicationContext());
    }
}
