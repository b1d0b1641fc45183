package com.youku.laifeng.playerwidget.model;

/**
 * One stream of a stream list: its URL, what it carries (av: "av" for sound and picture), its
 * container format ("flv", ...) and its definition.
 */
public class VideoData {
    public String url;
    public String av;
    public String format;
    public int definition;
}
