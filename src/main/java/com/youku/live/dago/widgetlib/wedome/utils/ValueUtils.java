/*
 * Unboxes nullable wrapper values and substitutes a default when the wrapper is null. The
 * one-argument overloads supply 0 for Integer and Long and false for Boolean.
 */
package com.youku.live.dago.widgetlib.wedome.utils;

public class ValueUtils {

    public static final int getInteger(Integer value, int defValue) {
        return (value != null) ? value.intValue() : defValue;
    }

    /**
     * getInteger(null) returns 0, while getInteger(5) returns 5.
     */
    public static final int getInteger(Integer value) {
        return getInteger(value, 0);
    }

    public static final long getLong(Long value, long defValue) {
        return (value != null) ? value.longValue() : defValue;
    }

    public static final long getLong(Long value) {
        return getLong(value, 0);
    }

    public static boolean getBoolean(Boolean value, boolean defValue) {
        return (value != null) ? value.booleanValue() : defValue;
    }

    public static boolean getBoolean(Boolean value) {
        return getBoolean(value, false);
    }
}
