/*
 * Null-tolerant data helpers: one parses text to a long with a fallback, and one counts list
 * elements, treating a null list as empty.
 */
package com.youku.live.dago.widgetlib.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 数据转换
 */
public class DataUtils {


    public static long parse2Long(String input) {
        return parse2Long(input,0);
    }

    /**
     * @param input        转换内容
     * @param defaultNum   默认数字
     * @return 转换后数字
     */
    public static long parse2Long(String input, long defaultNum) {
        // Null or empty input skips parsing, and text like "12a" fails to parse and has its
        // exception printed, so in both cases the default is returned.
        if (!TextUtils.isEmpty(input)) {
            try {
                defaultNum = Long.parseLong(input);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return defaultNum;
    }

    public static <T> int getListCount(List<T> data){
        if (data == null){
            return 0;
        }

        return data.size();
    }
}
