/*
 * Exposes a static init step that takes the Application; its body is empty and does no work.
 */
package com.youku.youkulive.foundation.zcache;

import android.app.Application;

public class ZCacheConfig {

    public static void initZCache(Application app) {
    }

}
