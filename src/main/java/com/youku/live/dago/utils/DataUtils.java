/*
 * Null-tolerant helpers that treat a null list as empty and turn numeric text into a long with a
 * fallback.
 */
package com.youku.live.dago.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public class DataUtils {
    public static boolean isNullOrEmpty(@Nullable List<?> data) {
        return data == null || data.size() == 0;
    }

    public static int getListSize(List list) {
        return list == null ? 0 : list.size();
    }

    public static long getLongNumberFromString(String numStr) {
        return getLongNumberFromString(numStr, 0l);
    }

    public static long getLongNumberFromString(String numStr, final long defaultNum) {
        // Null or empty text skips parsing; text such as "12a", or a number beyond long range,
        // prints its error and returns defaultNum.
        if (!TextUtils.isEmpty(numStr)) {
            try {
                return Long.parseLong(numStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultNum;
    }
}
