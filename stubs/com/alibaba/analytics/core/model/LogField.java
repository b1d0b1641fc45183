// Stand-in for com.alibaba.analytics.core.model.LogField (outside SDK; only what the app calls).
package com.alibaba.analytics.core.model;

public class LogField {
    public static final LogField APPVERSION = new LogField("APPVERSION");
    public static final LogField UTDID = new LogField("UTDID");

    private final String name;

    private LogField(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
