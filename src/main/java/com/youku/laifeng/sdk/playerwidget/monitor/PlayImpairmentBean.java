package com.youku.laifeng.sdk.playerwidget.monitor;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;

/**
 * 直播播放质量bean(卡顿相关)
 */

public class PlayImpairmentBean {

    /**
     * 视频的清晰度, 如高清可以定义为:标清、高清、超清、原画等
     */
    public String videoFormat = "高清";

    /**
     * 媒体类型:点播:MotuMediaType.VOD,直播:MotuMediaType.LIVE
     */
    public MotuMediaType mediaType = MotuMediaType.VOD;

    /**
     * 资源标识
     */
    public String sourceIdentity = "来疯";

    /**
     * 视频类型:直播、小视频、直播回放
     */
    public VideoPlayerMonitor.Type type;

    /**
     * 该次卡顿的时长,例如缓冲加载10s画面，统计时长为10s:impairmentDuration: 10000(单位:ms)
     */
    public double impairmentDuration = 0;

    /**
     * 距离上次卡顿的距离时间,例如10分钟前有一次卡顿,30s后再次卡顿,则impairmentInterval: 30000(单位:ms)
     */
    public double impairmentInterval = 0;

}
