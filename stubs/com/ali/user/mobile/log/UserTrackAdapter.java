// Stand-in for com.ali.user.mobile.log.UserTrackAdapter (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.log;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** The SDK's tracking events, sent to UT. */
public class UserTrackAdapter {
    public static void sendUT(String aEvent) {
        sendUT(null, aEvent, null, null, null);
    }

    public static void sendUT(String aPage, String aEvent, Properties aProps) {
        sendUT(aPage, aEvent, null, null, aProps);
    }

    public static void sendUT(String aPage, String aEvent, String aArg2, Properties aProps) {
        sendUT(aPage, aEvent, aArg2, null, aProps);
    }

    public static void sendUT(String aPage, String aEvent, String aArg2, String aArg3, Properties aProps) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(aEvent);
        builder.setProperty("PAGE", aPage);
        builder.setProperty("ARG2", aArg2);
        builder.setProperty("ARG3", aArg3);
        if (aProps != null) {
            for (String key : aProps.stringPropertyNames()) {
                builder.setProperty(key, aProps.getProperty(key));
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void sendControlUT(String aPage, String aControl) {
        sendControlUT(aPage, aControl, null, null);
    }

    public static void sendControlUT(String aPage, String aControl, String aSpm, Map<String, String> aArgs) {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(aPage, aControl);
        builder.setProperty("spm", aSpm);
        builder.setProperties(aArgs == null ? new HashMap<String, String>() : aArgs);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void updatePageName(Object aPage, String aName, Map<String, String> aProps) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(aPage, aName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(aPage, aProps);
    }
}
