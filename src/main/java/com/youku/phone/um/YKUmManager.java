package com.youku.phone.um;

/**
 * Starts the Umeng statistics SDK, which this app does not include: nothing to start.
 */
public class YKUmManager {
    private static final YKUmManager sInstance = new YKUmManager();

    public static YKUmManager getInstance() {
        return sInstance;
    }

    public void preInit() {
    }

    public void init() {
    }
}
