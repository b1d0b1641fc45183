package com.youku.live.dsl.usertrack;

/**
 * A dimension of a monitor point that IStatMonitor.register declares, by name.
 */
public class MonitorDimension {
    public String name;

    public MonitorDimension(String name) {
        this.name = name;
    }
}
