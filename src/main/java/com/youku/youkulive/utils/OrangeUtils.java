package com.youku.youkulive.utils;

import com.youku.youkulive.service.ConfigService;

/**
 * The app's remote-config reader: the readers of com.youku.rtc.utils.OrangeUtils, serving the
 * app's ConfigService.
 */
public class OrangeUtils extends com.youku.rtc.utils.OrangeUtils implements ConfigService {
    private static OrangeUtils sInstance;

    public static synchronized OrangeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OrangeUtils();
        }
        return sInstance;
    }
}
