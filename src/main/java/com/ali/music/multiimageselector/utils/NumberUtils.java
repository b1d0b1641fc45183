package com.ali.music.multiimageselector.utils;

import java.math.BigDecimal;

/**
 * Counts as shown: below ten thousand as they are, above in 万 (or 亿) with one decimal, "1.2万".
 */
public class NumberUtils {
    public static String getFormatNormalNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        if (number < 100000000) {
            return format(number, 10000) + "万";
        }
        return format(number, 100000000) + "亿";
    }

    private static String format(long number, long unit) {
        BigDecimal value = new BigDecimal(number).divide(new BigDecimal(unit), 1, BigDecimal.ROUND_DOWN);
        String text = value.toPlainString();
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
