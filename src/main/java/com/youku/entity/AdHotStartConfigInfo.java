/*
 * Mutable settings holder for hot-start ads whose fields start with usable defaults: enabled, a
 * 5-second background wait, a 900-second period, a "*" white list, an empty black list and a
 * server-config fetch period of 0. Each field has a plain getter and setter, so callers can read
 * values before any setter runs.
 */
package com.youku.entity;

public class AdHotStartConfigInfo {
    private boolean isHotStartEnabled = true;
    private int backgroundWaitSeconds = 5;
    /**
     * 15 * 60 gives 900 seconds, a 15-minute period.
     */
    private int periodSeconds = 15 * 60;
    private String whiteList = "*";
    private String blackList = "";
    private int fetchServerConfigPeriodSeconds = 0;

    public boolean getIsHotStartEnabled() {
        return isHotStartEnabled;
    }

    /**
     * A null Boolean argument throws NullPointerException when it is unboxed into the primitive
     * field.
     */
    public void setIsHotStartEnabled(Boolean isHotStartEnabled) {
        this.isHotStartEnabled = isHotStartEnabled;
    }

    public int getBackgroundWaitSeconds() {
        return backgroundWaitSeconds;
    }

    public void setBackgroundWaitSeconds(int backgroundWaitSeconds) {
        this.backgroundWaitSeconds = backgroundWaitSeconds;
    }

    public int getPeriodSeconds() {
        return periodSeconds;
    }

    public void setPeriodSeconds(int periodSeconds) {
        this.periodSeconds = periodSeconds;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public String getBlackList() {
        return blackList;
    }

    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }

    public int getFetchServerConfigPeriodSeconds() {
        return fetchServerConfigPeriodSeconds;
    }

    public void setFetchServerConfigPeriodSeconds(int fetchServerConfigPeriod) {
        this.fetchServerConfigPeriodSeconds = fetchServerConfigPeriod;
    }
}
