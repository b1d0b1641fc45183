/*
 * Holds the device name, layout version and debug flag used for VIP requests in one lazily built
 * shared instance. The constructor picks defaults from the environment type, then lets a
 * DebugSettings value override each one. The setters change that shared instance for every later
 * caller.
 */
package com.youku.vip.lib.http;

import com.youku.arch.helpers.DebugSettings;
import com.youku.config.YoukuConfig;
import com.youku.vip.net.util.Logger;

public class VipMtopConfig {

    private static VipMtopConfig mInstance;
    private static final Object mLock = new Object();

    public static VipMtopConfig getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new VipMtopConfig();
                }
            }
        }
        // Logs the current values on every call, not only when the instance is created.
        Logger.i("VipMtopConfig", "device=" + mInstance.device +
                "\nlayout=" + mInstance.layout_ver + "\ndebug=" + mInstance.debug);
        return mInstance;
    }

    private static final String VIP_DEVICE = "vip_device";
    private static final String VIP_LAYOUT = "vip_layout";
    private static final String VIP_IS_DEBUG = "vip_is_debug";

    private static final String ROOT = "VIP";
    private String device;
    private int layout_ver;
    private int debug;

    private VipMtopConfig() {
        // Env types 2 and 1 each get their own defaults; any other value takes the last branch.
        if (YoukuConfig.getEnvType() == 2) {
            device = "youkuvip_android";
            layout_ver = 2000;
            debug = 0;
        } else if (YoukuConfig.getEnvType() == 1) {
            device = "ANDROID_TEST";
            layout_ver = 2000;
            debug = 1;
        } else {
            device = "ANDROID";
            layout_ver = 100000;
            debug = 0;
        }
        // The branch values are passed as fallbacks, so a value stored in DebugSettings replaces
        // them.
        device = DebugSettings.get(VIP_DEVICE, device);
        layout_ver = DebugSettings.get(VIP_LAYOUT, layout_ver);
        debug = DebugSettings.get(VIP_IS_DEBUG, debug);
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public int getDebug() {
        return this.debug;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice() {
        return this.device;
    }

    public void setLayout_ver(int layout_ver) {
        this.layout_ver = layout_ver;
    }


    public int getLayout_ver() {
        return this.layout_ver;
    }

    /**
     * A fixed constant; unlike the other values it has no setter and no debug override.
     */
    public String getRoot() {
        return ROOT;
    }


}
