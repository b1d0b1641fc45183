/*
 * Converts between color text and packed ARGB ints: it parses hex or rgba(...) text with a
 * fallback, replaces a color's alpha, and prints an int as hex.
 */
package com.youku.live.dago.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    /**
     * 支持#FFFFFF和rgba(82,36,0,0.5)格式
     */
    public static int parseColor(String sColor, int defaultColor) {
        int color = defaultColor;
        if (sColor != null) {
            if (sColor.startsWith("#")) {
                color = Color.parseColor(sColor);
            }else if (sColor.startsWith("rgb")){
                String colorStr = sColor.substring(sColor.indexOf("(")+1, sColor.indexOf(")"));
                if(!TextUtils.isEmpty(colorStr)){
                    String[] rgba = colorStr.trim().split("\\s*,\\s*");
                    if(rgba!=null && rgba.length==4) {
                        // Alpha arrives as a 0–1 fraction scaled to 0–255, so rgba(82,36,0,0.5)
                        // gives alpha 127; text without exactly four parts keeps defaultColor.
                        color = Color.argb((int) (Float.parseFloat(rgba[3])*255),
                                Integer.parseInt(rgba[0]),
                                Integer.parseInt(rgba[1]),
                                Integer.parseInt(rgba[2]));
                    }
                }
            }
        }
        return color;
    }


    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Clamps alpha*255 into 0–255 before shifting, so 1.5 becomes 255; plain addition works
        // because rgb has its alpha byte masked to zero.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    public static String getHexString(int color) {
        final String prefix = "#";
        color = (color & 0xff000000) | (color & 0x00ff0000) | (color & 0x0000ff00) | (color & 0x000000ff);
        // toHexString drops leading zeros, so a color with alpha below 0x10 yields fewer than
        // eight hex digits.
        return prefix + Integer.toHexString(color);
    }

}
