/*
 * Builds the push token as the device's android id followed by an app type read from the manifest
 * meta-data key "app_type", which defaults to "1". getToken and getMqttTopic return the same
 * value.
 */
package com.youku.laifeng.sdk.baseutil.utils.pushsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 获取推送的token
 */

public class PushManager {

    public static String getToken(Context context) {
        return getMqttTopic(context);
    }

    public static String getMqttTopic(Context ctx) {
        String app_type = getAppType(ctx);
        // Android id "abc" with app_type 2 gives "abc2"; an empty id leaves only the type.
        return Device.getAndroidId(ctx) + app_type;
    }

    public static String getAppType(Context ctx) {
        String app_type = "1";// default
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object v = info.metaData.get("app_type");
            // A missing meta-data bundle or key throws NullPointerException before this
            // assignment; it is caught below and app_type stays "1".
            app_type = v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app_type = "1";
        } catch (NullPointerException e) {
        }
        return app_type;
    }
}
