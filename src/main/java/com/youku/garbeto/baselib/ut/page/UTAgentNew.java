/*
 * Holds one spm-url string in a process-wide singleton: setLastSpmUrl overwrites it and
 * getLastSpmUrl reads it back.
 */
package com.youku.garbeto.baselib.ut.page;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 上个页面的spm信息
 */
public class UTAgentNew {
    private final HashMap<String, String> urlMap = new HashMap<>();
    private final String SPM_URL_KEY = "spm-url";

    private static class AgentHolder {
        private final static UTAgentNew instance = new UTAgentNew();
    }

    public static UTAgentNew getInstance() {
        return AgentHolder.instance;
    }

    public void setLastSpmUrl(String utUrl) {
        urlMap.put(SPM_URL_KEY, utUrl);
    }

    public String getLastSpmUrl() {
        // A null or empty stored value falls through to "", so callers never receive null from
        // this getter.
        if (!TextUtils.isEmpty(urlMap.get(SPM_URL_KEY))){
            return urlMap.get(SPM_URL_KEY);
        }
        return "";
    }

}
