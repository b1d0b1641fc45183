package com.youku.laifeng.playerwidget.model;

/**
 * A stream URL with the address its host name was resolved to.
 */
public class NetInfo {
    public String url;
    public String ip;
    public int port;
}
