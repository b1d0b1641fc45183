// Stand-in for com.taobao.weex.utils.WXResourceUtils (Weex SDK): parses a page's colour value
package com.taobao.weex.utils;

import android.graphics.Color;

public class WXResourceUtils {
    /** "#rgb", "#rrggbb", "#aarrggbb", a colour name, "rgb(r,g,b)" or "rgba(r,g,b,a)"; throws on anything else. */
    public static int getColor(String color) {
        String c = color.trim();
        if (c.startsWith("#") && c.length() == 4) {
            c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        }
        if (c.startsWith("rgb")) {
            String[] p = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
            int a = p.length > 3 ? Math.round(Float.parseFloat(p[3].trim()) * 255) : 255;
            return Color.argb(a, Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        }
        return Color.parseColor(c);
    }
}
