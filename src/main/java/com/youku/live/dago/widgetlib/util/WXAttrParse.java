/*
 * Converts loosely typed attribute values to a color, int, boolean or string, returning a default
 * (false for booleans) when the value is null; the number and boolean getters parse the text from
 * getString.
 */
package com.youku.live.dago.widgetlib.util;

import android.graphics.Color;

public class WXAttrParse {

    public static int getColor(Object obj, int defaultValue) {
        // A "#" is prefixed, so a value like ff0000 gives opaque red; text that is not a valid
        // color throws instead of using the default.
        return obj != null ? Color.parseColor("#" + obj) : defaultValue;
    }

    public static int getInt(Object obj, int defaultValue) {
        return obj != null ? Integer.parseInt(getString(obj)) : defaultValue;
    }

    public static boolean getBoolean(Object obj) {
        return (obj != null) && Boolean.parseBoolean(getString(obj));
    }

    public static String getString(Object obj) {
        return getString(obj, null);
    }

    public static String getString(Object obj, String defaultValue) {
        return obj != null ? String.valueOf(obj) : defaultValue;
    }
}
