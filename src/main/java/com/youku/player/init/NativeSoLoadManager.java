package com.youku.player.init;

import android.content.Context;

/**
 * Loads the video player's native libraries. This app plays with its own player part, so there
 * are none to load here.
 */
public class NativeSoLoadManager {
    private static final NativeSoLoadManager sInstance = new NativeSoLoadManager();

    public static NativeSoLoadManager getInstance() {
        return sInstance;
    }

    public void loadSo(Context context) {
    }
}
