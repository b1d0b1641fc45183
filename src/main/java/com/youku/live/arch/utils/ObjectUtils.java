package com.youku.live.arch.utils;

/**
 * Reads loosely typed values (from the engine's data center) as one type.
 */
public class ObjectUtils {

    /**
     * The value as text: a String as it is, another value by toString, null as the default.
     */
    public static String asString(Object value, String defValue) {
        if (value == null) {
            return defValue;
        }
        return value instanceof String ? (String) value : String.valueOf(value);
    }
}
