/*
 * Holds a list of named URL-scheme protocols and reports one UT event per usable entry on whether
 * any installed activity handles it. postProtocols replaces the list and checkProtocol reads it.
 * Both are synchronized on the class, so a check never iterates while the list is being replaced.
 */
package com.youku.data.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.analytics.AnalyticsAgent;
import com.youku.core.context.YoukuContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app protocols (URL schemes of other apps) that the init config lists. checkProtocol reports
 * for each whether an installed app handles it.
 */
public class CheckProtocolUtils {
    static final String PAGE = "page_appprotocol";
    static final int EVENT_ID = 19999;
    private static final List<ProtocolItem> sItems = new ArrayList<ProtocolItem>();

    public static class ProtocolItem {
        public String name;
        public String protocol;
    }

    /**
     * Replaces rather than appends; a null list throws after the old items are already cleared.
     */
    public static synchronized void postProtocols(List<ProtocolItem> items) {
        sItems.clear();
        sItems.addAll(items);
    }

    static boolean isInstalled(Context context, String protocol) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(protocol));
        // Installed means at least one activity resolves an ACTION_VIEW intent for the protocol
        // URI.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static synchronized void checkProtocol() {
        Context context = YoukuContext.getApplicationContext();
        if (context == null) {
            return;
        }
        for (ProtocolItem item : sItems) {
            // Null items and items with an empty protocol are skipped without an event.
            if (item == null || TextUtils.isEmpty(item.protocol)) {
                continue;
            }
            HashMap<String, String> args = new HashMap<String, String>();
            args.put("name", item.name);
            args.put("protocol", item.protocol);
            args.put("installed", isInstalled(context, item.protocol) ? "1" : "0");
            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "app_protocol", item.name, "", args);
        }
    }
}
