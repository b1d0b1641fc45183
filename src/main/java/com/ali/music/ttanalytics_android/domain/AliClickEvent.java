package com.ali.music.ttanalytics_android.domain;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A click hit: the control's name, on the given page or on the page shown now, with the values
 * appended to it.
 */
public class AliClickEvent {
    private final String mPage;
    private final String mControl;
    private final Map<String, String> mArgs = new HashMap<>();

    public AliClickEvent(String control) {
        this(UTPageHitHelper.getInstance().getCurrentPageName(), control);
    }

    public AliClickEvent(String page, String control) {
        mPage = page;
        mControl = control;
    }

    public AliClickEvent append(String key, String value) {
        mArgs.put(key, value);
        return this;
    }

    public void send() {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(mPage, mControl);
        builder.setProperties(mArgs);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
