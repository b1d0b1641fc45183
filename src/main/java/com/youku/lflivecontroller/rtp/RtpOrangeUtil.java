package com.youku.lflivecontroller.rtp;

import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the RTP push settings of the orange config group, read afresh by initConfig at each start.
 */
public class RtpOrangeUtil {
    public static final String SERVER_NAME = "android_garbeto_rtp_params";

    private final Map<String, String> mConfigs = new HashMap<>();

    private RtpOrangeUtil() {
    }

    public static RtpOrangeUtil getInstance() {
        return RtpOrangeUtilHolder.instance;
    }

    public synchronized void initConfig() {
        mConfigs.clear();
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs(SERVER_NAME);
        if (configs != null) {
            mConfigs.putAll(configs);
        }
    }

    private static class RtpOrangeUtilHolder {
        private static final RtpOrangeUtil instance = new RtpOrangeUtil();
    }
}
