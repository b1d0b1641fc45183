/*
 * Decides which custom event ids count as video views and sends those events with the VV context
 * added. The id set starts from the defaults and is replaced as a whole when getOrangeConfig reads
 * the remote list. sendVVTracker fills in the spm-url of the last control click and the stored VV
 * page when the caller gives none.
 */
package com.youku.analytics.utils;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sends the video-view (VV) custom events. Which event ids are VV events comes from the orange
 * namespace "yk_analytics_config", key "vv_event_ids" (comma separated).
 */
public class VVHelper {
    static final String NAMESPACE = "yk_analytics_config";
    static final String KEY_VV_EVENT_IDS = "vv_event_ids";
    static final String DEFAULT_VV_EVENT_IDS = "12002,12003";

    private static final VVHelper sInstance = new VVHelper();
    /**
     * Volatile, and only ever replaced, never mutated in place, so isVVEvent on another thread
     * sees either the old set or the new one.
     */
    private volatile Set<Integer> mVVEventIds = parse(DEFAULT_VV_EVENT_IDS);

    public static VVHelper getInstance() {
        return sInstance;
    }

    static Set<Integer> parse(String ids) {
        Set<Integer> set = new HashSet<Integer>();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                try {
                    // Entries are trimmed, so "12002, 12003" gives {12002, 12003}. A bad entry is
                    // logged and skipped without dropping the rest. An empty string gives an empty
                    // set, so no event counts as a VV.
                    set.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    Log.e("VVHelper: bad event id " + id);
                }
            }
        }
        return set;
    }

    public void getOrangeConfig() {
        // Must be called to pick up the remote list; until then the default ids are used.
        mVVEventIds = parse(OrangeConfig.getInstance().getConfig(NAMESPACE, KEY_VV_EVENT_IDS, DEFAULT_VV_EVENT_IDS));
    }

    public boolean isVVEvent(int eventId) {
        return mVVEventIds.contains(eventId);
    }

    /** Sends the VV event with the VV page and the last control args added to its args. */
    public void sendVVTracker(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> argMap) {
        // Copies the caller's args so that adding spm-url does not change the caller's map.
        Map<String, String> args = new HashMap<String, String>();
        if (argMap != null) {
            args.putAll(argMap);
        }
        // A caller-supplied spm-url wins; the last click's value is used only when the caller has
        // none.
        if (!args.containsKey("spm-url") && UtSdkTools.getLastControlArgsMap().get("spm-url") != null) {
            args.put("spm-url", UtSdkTools.getLastControlArgsMap().get("spm-url"));
        }
        // A null or empty page falls back to the page stored through UtSdkTools.setPageForVV.
        String vvPage = TextUtils.isEmpty(page) ? UtSdkTools.getPageForVV() : page;
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(vvPage, eventId, arg1, arg2, arg3, args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
