/*
 * Holds one play-error report. VideoPlayerMonitor sets isSuccess, isPlaying, errorCode and
 * errorMsg, and playErrInfoStatistics copies them into the monitor library's error info.
 */
package com.youku.laifeng.sdk.playerwidget.monitor;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;

/**
 * 播放错误bean
 */

public class PlayErrorBean {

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
     * 播放失败还是成功:成功:true,失败:false
     */
    public boolean isSuccess = false;

    /**
     * (成功时为空,失败时传非空)数据请求/播放失败错误码
     */
    public String errorCode = "";

    /**
     * (成功时为空,失败时传非空)数据请求/播放失败详细错误信息
     */
    public String errorMsg = "";

    /**
     * 正式播放还是正在播放:正式播放:false,正在播放:true
     */
    public boolean isPlaying = false;

    /**
     * Set by VideoPlayerMonitor.initData; VIDEO and REPLAY add a videoType entry to the committed
     * extra data, and LIVE adds none.
     */
    public VideoPlayerMonitor.Type type;


}
