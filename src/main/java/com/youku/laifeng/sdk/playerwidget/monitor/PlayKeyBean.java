package com.youku.laifeng.sdk.playerwidget.monitor;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;
import com.alibaba.motu.videoplayermonitor.model.MotuVideoCode;

/**
 * 播放质量统计bean
 */

public class PlayKeyBean {

    /**
     * 视频的清晰度, 如高清可以定义为:标清、高清、超清等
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
     * 视频播放源:net:网络视频源、other:本地其他视频源(点播使用)
     */
    public String playWay = "net";
    /**
     * 视频的实际宽度:videoWidth
     */
    public int videoWidth = 0;
    /**
     * 视频的实际高度:videoHeight
     */
    public int videoHeight = 0;
    /**
     * 屏幕比例(screenWidth/screenHeight),例如16:9屏的screenSize为1.78
     */
    public double screenSize = 0;
    /**
     * 视频编码格式:H264:H264、H265:H265、other:其他
     */
    public MotuVideoCode videoCode = MotuVideoCode.H264;
    /**
     * 视频传输协议:HTTP、RTMP、HLS、HTTPS
     */
    public String videoProtocol = "HTTP";

    /**
     * 视频帧率:videoFrameRate fps
     */
    public double videoFrameRate = 0;
    /**
     * 平均视频码率:avgVideoBitrate kbps
     */
    public double avgVideoBitrate = 0;
    /**
     * 视频播放平均关键帧大小:avgKeyFrameSize kb
     */
    public double avgKeyFrameSize = 0;
    /**
     * 统计范围内卡顿的次数
     */
    public double impairmentFrequency = 0;
    /**
     * 统计范围内卡顿的时长,例如卡顿一次2秒,统计时长内卡顿3次,则是6秒:impairmentDuration 单位:ms
     */
    public double impairmentDuration = 0;

    /**
     * 有效播放的时长
     */
    public double videoPlayDuration = 0;
    /**
     * 视频第一帧显示时间(单位:ms)
     */
    public double videoFirstFrameDuration = 0;
    /**
     * 统计范围内计算的总播放时长
     */
    public double duration = 0;
    /**
     * 视频播放地址请求耗时(单位:ms)
     */
    public double videoUrlReqTime = 0;


}
