package com.youku.laifeng.playerwidget.model;

/**
 * One stall of the playback: when it began and ended, in ms since the epoch, as text.
 */
public class StuckTime {
    public String start_time;
    public String end_time;
}
