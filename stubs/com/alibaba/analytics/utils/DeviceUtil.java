// Stand-in for the analytics SDK's device info: app version and utdid under their LogField names.
package com.alibaba.analytics.utils;

import android.content.Context;

import com.alibaba.analytics.core.model.LogField;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        if (context == null) return info;
        try {
            info.put(LogField.APPVERSION.toString(),
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        info.put(LogField.UTDID.toString(), UTDevice.getUtdid(context));
        return info;
    }
}
