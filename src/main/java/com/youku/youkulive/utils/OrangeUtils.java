package com.youku.youkulive.utils;

/**
 * The app's remote-config reader; the same as com.youku.rtc.utils.OrangeUtils, which serves
 * ConfigService.
 */
public class OrangeUtils extends com.youku.rtc.utils.OrangeUtils {
}
