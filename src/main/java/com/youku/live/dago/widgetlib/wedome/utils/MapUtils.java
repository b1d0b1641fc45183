/*
 * Reads typed values from a string-to-string map, falling back to a default the caller supplies.
 * Each getter returns that default when the map or the key is null, or when the key is absent. The
 * boolean and numeric getters then parse the stored string and keep the default if parsing throws.
 */
package com.youku.live.dago.widgetlib.wedome.utils;

import java.util.Map;

public class MapUtils {

    /**
     * A key that is present but mapped to null returns null, not defValue, because only
     * containsKey is checked.
     */
    public static String getString(Map<String, String> map, String key, String defValue) {
        if (map == null || key == null || !map.containsKey(key)) {
            return defValue;
        }
        return map.get(key);
    }

    public static boolean getBoolean(Map<String, String> map, String key, boolean defValue) {
        boolean retValue = defValue;
        if (map == null || key == null || !map.containsKey(key)) {
            return retValue;
        }
        String valueString = map.get(key);
        try {
            // Boolean.valueOf does not throw. It yields true only for "true" in any letter case,
            // so a present key holding "yes", "1" or null gives false rather than defValue.
            retValue = Boolean.valueOf(valueString).booleanValue();
        } catch (Throwable e) {

        }
        return retValue;
    }

    public static int getInteger(Map<String, String> map, String key, int defValue) {
        int retValue = defValue;
        if (map == null || key == null || !map.containsKey(key)) {
            return retValue;
        }
        String valueString = map.get(key);
        try {
            // A null value or text such as "12.5" or "abc" throws, which leaves retValue at
            // defValue. For example, "42" gives 42, while "x" with defValue 7 gives 7.
            retValue = Integer.valueOf(valueString).intValue();
        } catch (Throwable e) {

        }
        return retValue;
    }

    public static long getLong(Map<String, String> map, String key, long defValue) {
        long retValue = defValue;
        if (map == null || key == null || !map.containsKey(key)) {
            return retValue;
        }
        String valueString = map.get(key);
        try {
            retValue = Long.valueOf(valueString).longValue();
        } catch (Throwable e) {

        }
        return retValue;
    }

    public static float getFloat(Map<String, String> map, String key, float defValue) {
        float retValue = defValue;
        if (map == null || key == null || !map.containsKey(key)) {
            return retValue;
        }
        String valueString = map.get(key);
        try {
            // As in getInteger, a null or malformed string throws and the catch keeps defValue.
            retValue = Float.valueOf(valueString).floatValue();
        } catch (Throwable e) {

        }
        return retValue;
    }

    public static double getDouble(Map<String, String> map, String key, double defValue) {
        double retValue = defValue;
        if (map == null || key == null || !map.containsKey(key)) {
            return retValue;
        }
        String valueString = map.get(key);
        try {
            retValue = Double.valueOf(valueString).doubleValue();
        } catch (Throwable e) {

        }
        return retValue;
    }

}
