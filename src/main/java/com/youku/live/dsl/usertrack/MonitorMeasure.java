package com.youku.live.dsl.usertrack;

/**
 * A measure of a monitor point that IStatMonitor.register declares, by name.
 */
public class MonitorMeasure {
    public String name;

    public MonitorMeasure(String name) {
        this.name = name;
    }
}
