package com.youku.live.resource;

import android.content.Context;

/**
 * Cache of the live resources; the host sets the application context at start-up.
 */
public class YKLResourcesCacheManager {
    public static Context context;
}
