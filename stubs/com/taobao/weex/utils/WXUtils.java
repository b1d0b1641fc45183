// Stand-in for com.taobao.weex.utils.WXUtils (Weex SDK): reads a property value as a given type
package com.taobao.weex.utils;

public class WXUtils {
    public static Boolean getBoolean(Object value, Boolean df) {
        if (value == null) {
            return df;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = value.toString().trim();
        if ("true".equals(s)) {
            return Boolean.TRUE;
        }
        if ("false".equals(s)) {
            return Boolean.FALSE;
        }
        return df;
    }

    public static String getString(Object value, String df) {
        return value == null ? df : value.toString();
    }
}
