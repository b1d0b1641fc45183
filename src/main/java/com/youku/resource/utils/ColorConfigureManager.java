package com.youku.resource.utils;

import android.app.Application;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The app's colour tokens ("ykn_..." colours of its resources, light or dark by the current UI mode)
 * as "#AARRGGBB" strings, for pages that draw themselves.
 */
public class ColorConfigureManager {
    private static final String TOKEN_PREFIX = "ykn_";
    private static final ColorConfigureManager INSTANCE = new ColorConfigureManager();

    public static ColorConfigureManager getInstance() {
        return INSTANCE;
    }

    /** Every token with its colour, as a JSON object string. */
    public String getColorMapLikeStringVaule() {
        JSONObject map = new JSONObject();
        Application app = AppInfoProviderProxy.getApplication();
        if (app != null) {
            try {
                for (Field field : Class.forName(app.getPackageName() + ".R$color").getFields()) {
                    if (field.getName().startsWith(TOKEN_PREFIX)) {
                        map.put(field.getName(), getColorStringWithAlpha(field.getName(), 0));
                    }
                }
            } catch (ClassNotFoundException e) {
                // no colours of the app's own: an empty table
            }
        }
        return map.toJSONString();
    }

    /**
     * The token's colour as "#AARRGGBB"; alpha 1..255 replaces the colour's own alpha, 0 keeps it. An
     * unknown token gives null.
     */
    public String getColorStringWithAlpha(String token, int alpha) {
        Application app = AppInfoProviderProxy.getApplication();
        if (app == null || token == null) {
            return null;
        }
        Resources res = app.getResources();
        int id = UIMode.getInstance().isDarkMode() ? res.getIdentifier(token + "_dark", "color", app.getPackageName()) : 0;
        if (id == 0) {
            id = res.getIdentifier(token, "color", app.getPackageName());
        }
        if (id == 0) {
            return null;
        }
        int color = res.getColor(id);
        if (alpha > 0 && alpha <= 255) {
            color = (color & 0x00FFFFFF) | (alpha << 24);
        }
        return String.format(Locale.US, "#%08X", color);
    }
}
