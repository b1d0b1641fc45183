package com.youku.analytics.impl;

import com.youku.analytics.AnalyticsAgent;
import com.youku.android.ykgodviewtracker.track.IDataCommit;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the view tracker's clicks through AnalyticsAgent, so they carry the Nobel utparam and
 * become the last control args.
 */
public class YKTrackDataCommitImpl implements IDataCommit {
    @Override
    public void commitClickEvent(String pageName, String arg1, Map<String, String> params) {
        AnalyticsAgent.utControlClick(pageName, arg1,
                params == null ? new HashMap<String, String>() : new HashMap<String, String>(params));
    }
}
