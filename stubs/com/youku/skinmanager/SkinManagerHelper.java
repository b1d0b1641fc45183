// Stand-in for the Youku skin SDK's helper (com.youku.skinmanager.SkinManagerHelper): keeps the
// server's skin list and the chosen skin id (-1: none) in preferences.
package com.youku.skinmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.core.context.YoukuContext;

public class SkinManagerHelper {
    private static final SkinManagerHelper sInstance = new SkinManagerHelper();

    public static SkinManagerHelper getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return YoukuContext.getApplicationContext().getSharedPreferences("skin_manager", Context.MODE_PRIVATE);
    }

    public long getCurrentSkinId() {
        return prefs().getLong("current_skin_id", -1);
    }

    public void parseSkinConfig(String skinJson) {
        prefs().edit().putString("skin_list", skinJson).apply();
    }
}
