/*
 * Holds a process-wide registry of navigation listeners keyed by string, reached through a lazily
 * created single instance. It also provides static helpers that pack title and title-bar settings
 * into a fastjson object and hand it to a given listener. Registration, lookup and removal go
 * through the instance, while the two update helpers need none.
 */
package com.youku.weex.pandora;

import com.alibaba.fastjson.JSONObject;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.model.PandoraType;

import java.util.HashMap;

public class Pandora {
    private static Pandora sInstance;

    private HashMap<String, NavigationListener> mListeners = new HashMap<>();

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static Pandora getInstance() {
        if (sInstance == null) {
            sInstance = new Pandora();
        }
        return sInstance;
    }

    public static void updateTitle(PandoraType type, NavigationListener navigationListener, String title) {
        if (navigationListener != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PandoraUtil.KEY_TITLE, title);
            navigationListener.setTitle(type, jsonObject);
        }
    }

    /**
     * Each flag is encoded as the string "1" or "0", and themeType is passed as given, even when
     * null. Nothing is sent when the listener is null.
     */
    public static void updateTitleBar(PandoraType type, NavigationListener navigationListener, boolean visibility, boolean isShowClose, String themeType, boolean isVersion) {
        if (navigationListener != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("visible", visibility ? "1" : "0");
            jsonObject.put(PandoraUtil.KEY_SHOW_CLOSE, isShowClose ? "1" : "0");
            jsonObject.put(PandoraUtil.KEY_THEME_TYPE, themeType);
            jsonObject.put(PandoraUtil.VERSION, isVersion ? "1" : "0");
            navigationListener.showTitleBar(type, jsonObject);

        }
    }

    /**
     * A null key or null listener is ignored, and registering under an existing key replaces the
     * earlier listener.
     */
    public void registerNavigationListener(String key, NavigationListener navigationListener) {
        if (key != null && navigationListener != null) {
            mListeners.put(key, navigationListener);
        }
    }

    public void unregisterNavigationListener(String key) {
        if (key != null) {
            mListeners.remove(key);
        }
    }

    /**
     * Returns null both for a null key and for a key that has no listener.
     */
    public NavigationListener getListener(String key) {
        return key == null ? null : mListeners.get(key);
    }
}
