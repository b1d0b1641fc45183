// Stand-in for com.alibaba.analytics.utils.DeviceUtil (outside SDK; only what the app calls).
package com.alibaba.analytics.utils;

import android.content.Context;

import com.alibaba.analytics.core.model.LogField;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {
    /** The device's fields by LogField name: the app version and the utdid. */
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // unknown package
        }
        map.put(LogField.APPVERSION.toString(), version);
        map.put(LogField.UTDID.toString(), UTDevice.getUtdid(context));
        return map;
    }
}
