/*
 * Plain holder of a host's uid and name for one mic position; both fields are public and mutable.
 */
package com.youku.live.dago.widgetlib.linkmic.bean;

/**
 * 主播所占位置的信息
 */
public class MicSite {
    public String uid; //主播uid
    public String name; //主播名

    @Override
    public String toString() {
        return "MicSite{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
