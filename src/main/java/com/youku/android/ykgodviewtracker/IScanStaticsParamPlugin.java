package com.youku.android.ykgodviewtracker;

import android.view.View;

import java.util.Map;

/**
 * Sees (and may change) a view's params before YKTrackerManager tags the view.
 */
public interface IScanStaticsParamPlugin {
    void scanParam(View view, String viewIndex, Map<String, String> params);
}
