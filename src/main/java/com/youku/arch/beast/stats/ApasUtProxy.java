/*
 * Sends a UT custom event "aps_<action>" on page_aps that carries the current APS config version.
 */
package com.youku.arch.beast.stats;

import com.youku.analytics.AnalyticsAgent;
import com.youku.arch.beast.apas.Apas;

import java.util.HashMap;

/**
 * Reports the APS config's use to UT.
 */
public class ApasUtProxy {
    private static final ApasUtProxy sInstance = new ApasUtProxy();

    public static ApasUtProxy getInstance() {
        return sInstance;
    }

    public void reportApsStats(String action) {
        HashMap<String, String> args = new HashMap<String, String>();
        // String.valueOf turns a missing version into the text "null" rather than failing.
        args.put("version", String.valueOf(Apas.getInstance().getCurrentVersion()));
        AnalyticsAgent.utCustomEvent("page_aps", 19999, "aps_" + action, "", "", args);
    }
}
