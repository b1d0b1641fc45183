package com.youku.resource.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.youku.core.context.YoukuContext;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The app's colour tokens: each "ykn_" colour of the app's resources, by its name, as the pages
 * ask for them (in the current light or dark values of the resources).
 */
public class ColorConfigureManager {
    private static final String TOKEN_PREFIX = "ykn_";
    private static final ColorConfigureManager INSTANCE = new ColorConfigureManager();

    public static ColorConfigureManager getInstance() {
        return INSTANCE;
    }

    /** All tokens as a JSON object of token name to "#AARRGGBB". */
    public String getColorMapLikeStringVaule() {
        JSONObject map = new JSONObject(true);
        for (Field f : com.youku.youkulive.R.color.class.getFields()) {
            if (f.getName().startsWith(TOKEN_PREFIX)) {
                map.put(f.getName(), getColorStringWithAlpha(f.getName(), 0));
            }
        }
        return map.toJSONString();
    }

    /**
     * The token's colour as "#AARRGGBB"; alpha 1..255 replaces the colour's own alpha, 0 keeps
     * it. An unknown token gives an empty string.
     */
    public String getColorStringWithAlpha(String token, int alpha) {
        Context context = YoukuContext.getApplicationContext();
        int id = token == null ? 0 : context.getResources().getIdentifier(token, "color", context.getPackageName());
        if (id == 0) {
            return "";
        }
        int color = ContextCompat.getColor(context, id);
        if (alpha > 0) {
            color = (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
        }
        return String.format(Locale.US, "#%08X", color);
    }
}
