package com.youku.resource.utils;

import android.content.Context;

/**
 * Screen size and the asset names of the page error animations (empty, no network, not logged in,
 * no copyright, upload failed, and the copyright bird).
 */
public class Utils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getEmptyMonkeyJsonPath() {
        return "lottie/empty_monkey.json";
    }

    public static String getWifiMonkeyJsonPath() {
        return "lottie/wifi_monkey.json";
    }

    public static String getLoginMonkeyJsonPath() {
        return "lottie/login_monkey.json";
    }

    public static String getCopyrightMonkeyJsonPath() {
        return "lottie/copyright_monkey.json";
    }

    public static String getUploadMonkeyJsonPath() {
        return "lottie/upload_monkey.json";
    }

    public static String getBirdJsonPath() {
        return "lottie/bird.json";
    }
}
