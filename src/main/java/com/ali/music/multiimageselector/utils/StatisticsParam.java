/*
 * Holds a page's tracking values as a plain mutable bean: page name, arg1, SPM and a map of extra
 * key-value pairs.
 */
package com.ali.music.multiimageselector.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * What a page reports: its name, the control's arg1, its SPM and further values.
 */
public class StatisticsParam {
    private String mPageName;
    private String mArg1;
    private String mSpm;
    /**
     * Starts as an empty map, so callers can put into what getExtend returns. setExtend replaces
     * the map, and setting null makes getExtend return null.
     */
    private Map<String, String> mExtend = new HashMap<>();

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public String getArg1() {
        return mArg1;
    }

    public void setArg1(String arg1) {
        mArg1 = arg1;
    }

    public String getSpm() {
        return mSpm;
    }

    public void setSpm(String spm) {
        mSpm = spm;
    }

    public Map<String, String> getExtend() {
        return mExtend;
    }

    public void setExtend(Map<String, String> extend) {
        mExtend = extend;
    }
}
