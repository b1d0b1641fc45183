/*
 * Holds one pending tagging request: the view, its index string, its params and its module name.
 * These are kept through plain getters and setters.
 */
package com.youku.android.ykgodviewtracker.model;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A tagging request queued until its module's config stops delaying.
 */
public class TrackModel {
    /**
     * Weak, so a queued request does not keep a detached view alive.
     */
    private WeakReference<View> view;
    private String viewIndex;
    private Map<String, String> params;
    private String moduleName;

    public View getView() {
        // Null both when no view was set and when the view has been collected, so callers must
        // null-check.
        return view == null ? null : view.get();
    }

    public void setView(WeakReference<View> view) {
        this.view = view;
    }

    public String getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(String viewIndex) {
        this.viewIndex = viewIndex;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
