/*
 * Plain data holder for one tracking record: source, channel, module and action strings, start and
 * end times, and two shared type string constants.
 */
package com.youku.usercenter.passport.source;

public class TrackInfo {

    /**
     * 来源
     */
    public String source;

    /**
     * 频道
     */
    public String channel;

    /**
     * 模块
     */
    public String module;

    /**
     * 事件
     */
    public String action;

    /**
     * 埋点开始时间
     */
    public long startTime;

    /**
     * 埋点结束时间
     */
    public long endTime;

    public static String TYPE_SYS = "sys";
    public static String TYPE_AD = "ad";
}
