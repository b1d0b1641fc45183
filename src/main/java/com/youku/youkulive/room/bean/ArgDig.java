/*
 * Bean for an interactive dig message carrying a screen dig count and widget identifiers.
 */
package com.youku.youkulive.room.bean;

public class ArgDig extends Arg {
    public static final String TAG = "interact_dig";

    public Data data;
    public long widgetId;
    public String widgetName;

    public static class Data {
        public long screenDigCount;
    }
}
