// Stand-in for the Youku skin SDK (com.youku.skinmanager.SkinManager): the app keeps its own look.
package com.youku.skinmanager;

import android.content.Context;

public class SkinManager {
    private static final SkinManager sInstance = new SkinManager();

    public static SkinManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }
}
