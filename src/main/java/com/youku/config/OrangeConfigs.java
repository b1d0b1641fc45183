/*
 * Holds a preload-cache switch and a comma-separated list of supported types as mutable statics,
 * along with checks that read them.
 */
package com.youku.config;

import android.text.TextUtils;

public class OrangeConfigs {

    public static final String YOUKU_CORE_TAB_SWITCH_NS = "youku_core_tab_switch";

    public static final String PRELOAD_CACHE_CONFIG = "preload_cache_config";
    public static String preload_cache_switch = "0";
    public static String support_type = "";

    public static boolean isOpen() {
        return "1".equalsIgnoreCase(preload_cache_switch);
    }

    /**
     * Compares type case-insensitively with each comma-separated entry without trimming it. So
     * with support_type "a, b", "A" matches but "b" does not, because that entry is " b". Empty
     * inputs give false.
     */
    public static boolean isSupport(String type) {
        if(!TextUtils.isEmpty(support_type) && !TextUtils.isEmpty(type)) {
            try {
            	String[] types = support_type.split(",");
                for(String t : types) {
                    if(type.equalsIgnoreCase(t)) {
                    	return true;
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
