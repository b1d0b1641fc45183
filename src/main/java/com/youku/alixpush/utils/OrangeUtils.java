/*
 * Typed access to OrangeConfig values. The static getters pass the caller's default to
 * OrangeConfig as a string, then convert the returned text, falling back to the default when
 * conversion fails. The instance get overloads simply forward to them, chosen by the default's
 * type. EncoderConfigs uses the String overload for the RTMP gear keys in
 * ALIX_LIVE_ENCODE_GROUP_NAME.
 */
package com.youku.alixpush.utils;

import com.taobao.orange.OrangeConfig;

public class OrangeUtils {

    /**
     * 编码参数 Group
     */
    public static final String ALIX_LIVE_ENCODE_GROUP_NAME = "alix_live_encode_group";
    /**
     * RTC编码参数档位1
     */
    public static final String ALIX_LIVE_ENCODE_ALIRTC_GEAR_1 = "alix_live_encode_alirtc_gear1";
    /**
     * RTC编码参数档位2
     */
    public static final String ALIX_LIVE_ENCODE_ALIRTC_GEAR_2 = "alix_live_encode_alirtc_gear2";
    /**
     * RTC编码参数档位3
     */
    public static final String ALIX_LIVE_ENCODE_ALIRTC_GEAR_3 = "alix_live_encode_alirtc_gear3";
    /**
     * RTC编码参数档位4
     */
    public static final String ALIX_LIVE_ENCODE_ALIRTC_GEAR_4 = "alix_live_encode_alirtc_gear4";
    /**
     * RTMP编码参数档位1
     */
    public static final String ALIX_LIVE_ENCODE_RTMP_GEAR_1 = "alix_live_encode_rtmp_gear1";
    /**
     * RTMP编码参数档位2
     */
    public static final String ALIX_LIVE_ENCODE_RTMP_GEAR_2 = "alix_live_encode_rtmp_gear2";
    /**
     * RTMP编码参数档位3
     */
    public static final String ALIX_LIVE_ENCODE_RTMP_GEAR_3 = "alix_live_encode_rtmp_gear3";
    /**
     * RTMP编码参数档位4
     */
    public static final String ALIX_LIVE_ENCODE_RTMP_GEAR_4 = "alix_live_encode_rtmp_gear4";
    /**
     * RTMP编码参数档位5
     */
    public static final String ALIX_LIVE_ENCODE_RTMP_GEAR_5 = "alix_live_encode_rtmp_gear5";
    public static final String BOOLEAN_TRUE = "1";
    public static final String BOOLEAN_FALSE = "0";
    private static OrangeUtils instance;

    /**
     * The default travels as "1" or "0". The result is true only when the returned text equals "1"
     * ignoring case, so values such as "true" or "yes" read as false.
     */
    public static boolean getBoolean(String group, String key, boolean defVal) {
        String ret = OrangeConfig.getInstance().getConfig(group, key, defVal ? BOOLEAN_TRUE : BOOLEAN_FALSE);
        return BOOLEAN_TRUE.compareToIgnoreCase(ret) == 0;
    }

    /**
     * A returned value that Integer.valueOf cannot parse, such as "12.5" or one beyond int range,
     * yields defVal. getLong follows the same pattern with Long.
     */
    public static int getInteger(String group, String key, int defVal) {
        String ret = OrangeConfig.getInstance().getConfig(group, key, String.valueOf(defVal));
        int value = 0;
        try {
            value = Integer.valueOf(ret);
        } catch (Exception e) {
            value = defVal;
        }

        return value;
    }

    public static long getLong(String group, String key, long defVal) {
        String ret = OrangeConfig.getInstance().getConfig(group, key, String.valueOf(defVal));
        long value = 0;
        try {
            value = Long.valueOf(ret);
        } catch (Exception e) {
            value = defVal;
        }

        return value;
    }

    /**
     * The text is returned unconverted. String.valueOf turns a null default into the text "null".
     */
    public static String getString(String group, String key, String defVal) {
        return OrangeConfig.getInstance().getConfig(group, key, String.valueOf(defVal));
    }

    /**
     * Lazily created under the class lock. The object holds no state, so the instance only gives
     * access to the get overloads.
     */
    public static synchronized OrangeUtils getInstance() {
        if (instance == null) {
            instance = new OrangeUtils();
        }
        return instance;
    }

    public boolean get(String group, String key, boolean defVal) {
        return getBoolean(group, key, defVal);
    }

    public int get(String group, String key, int defVal) {
        return getInteger(group, key, defVal);
    }

    public long get(String group, String key, long defVal) {
        return getLong(group, key, defVal);
    }

    public String get(String group, String key, String defVal) {
        return getString(group, key, defVal);
    }

}
