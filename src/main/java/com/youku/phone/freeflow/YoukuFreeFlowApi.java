package com.youku.phone.freeflow;

import android.app.Application;

/**
 * The carrier free-data-plan service: this app has no carrier contract, so setup enables nothing.
 */
public class YoukuFreeFlowApi {
    private static final YoukuFreeFlowApi sInstance = new YoukuFreeFlowApi();

    public static YoukuFreeFlowApi getInstance() {
        return sInstance;
    }

    public void setup(Application application) {
    }
}
