/*
 * Reads typed settings from OrangeConfig, which returns strings, and converts them; the caller's
 * default is passed down as a string fallback. Each typed getter also has a two-argument form
 * bound to the youku_rtc_config group. The ConfigService methods on the singleton forward to the
 * static getters.
 */
package com.youku.rtc.utils;

import com.taobao.orange.OrangeConfig;

public class OrangeUtils implements ConfigService {
    public static final String YOUKU_RTC_GROUP_NAME = "youku_rtc_config";
    /**
     * Booleans are stored as "1" and "0", and the default is encoded with these before the lookup.
     */
    public static final String BOOLEAN_TRUE = "1";
    public static final String BOOLEAN_FALSE = "0";

    private static OrangeUtils instance;

    //获取boolean类型
    public static boolean getBoolean(String groupName, String key, boolean defVal) {
        String result = OrangeConfig.getInstance().getConfig(groupName, key, defVal ? BOOLEAN_TRUE : BOOLEAN_FALSE);
        // The result is true only for "1" (case-insensitive compare); any other string, including
        // "true", gives false.
        return BOOLEAN_TRUE.compareToIgnoreCase(result) ==0;
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return OrangeUtils.getBoolean(YOUKU_RTC_GROUP_NAME, key, defVal);
    }

    //获取int类型
    public static int getInteger(String groupName, String key, int defVal) {
        String result = OrangeConfig.getInstance().getConfig(groupName, key, String.valueOf(defVal));
        int val = defVal;
        try {
            // A parse failure returns defVal, for example for "abc", or for "3000000000", which
            // overflows int.
            val = Integer.valueOf(result);
        } catch (Exception e) {
        }

        return val;
    }

    public static int getInteger(String key, int defVal) {
        return OrangeUtils.getInteger(YOUKU_RTC_GROUP_NAME, key, defVal);
    }

    //获取long类型
    public static long getLong(String groupName, String key, long defVal) {
        String result = OrangeConfig.getInstance().getConfig(groupName, key, String.valueOf(defVal));
        long val = defVal;
        try {
            val = Long.valueOf(result);
        } catch (Exception e) {
        }

        return val;
    }

    public static long getLong(String key, long defVal) {
        return OrangeUtils.getLong(YOUKU_RTC_GROUP_NAME, key, defVal);
    }

    //获取string类型
    public static String getString(String groupName, String key, String defVal) {
        // String.valueOf turns a null defVal into the text "null" before it is passed on.
        return OrangeConfig.getInstance().getConfig(groupName, key, String.valueOf(defVal));
    }

    public static String getString(String key, String defVal) {
        return OrangeUtils.getString(YOUKU_RTC_GROUP_NAME, key, defVal);
    }

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized OrangeUtils getInstance() {
        if(instance == null)
            instance = new OrangeUtils();
        return instance;
    }

    @Override
    public boolean get(String groupName, String key, boolean defVal) {
        return OrangeUtils.getBoolean(groupName, key, defVal);
    }

    @Override
    public int get(String groupName, String key, int defVal) {
        return OrangeUtils.getInteger(groupName, key, defVal);
    }

    @Override
    public long get(String groupName, String key, long defVal) {
        return OrangeUtils.getLong(groupName, key, defVal);
    }

    @Override
    public String get(String groupName, String key, String defVal) {
        return OrangeUtils.getString(groupName, key, defVal);
    }
}
