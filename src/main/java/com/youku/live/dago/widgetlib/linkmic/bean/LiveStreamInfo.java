/*
 * Holds what is needed to play one stream: identity fields (app id, token, alias, stream id, user
 * and room ids), a type code and two nested detail holders. The TYPE_ constants say which kind of
 * stream this is. Nothing here ties the type to whether rtmpInfo or rtcInfo is filled in, and
 * either one may be null. RtmpInfo fixes its URL and size at construction and leaves its bitrate,
 * frame rate and ifi as defaults the caller can change. RtcInfo pairs auth info with a
 * mixed-stream video profile.
 */
package com.youku.live.dago.widgetlib.linkmic.bean;

import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;
import com.youku.rtc.bean.YoukuRtcAuthInfo;

/**
 * 一个可播放的流信息bean
 */
public class LiveStreamInfo {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_RTC = 1;
    public static final int TYPE_RTMP = 2;
    public static final int TYPE_RTP = 3;
    public String appId;
    public String token;
    public String alias;
    public String streamId;
    public long userId;

    public long roomId;
    /**
     * Starts as TYPE_UNKNOWN (0) until a caller sets one of the other TYPE_ constants.
     */
    public int type = TYPE_UNKNOWN;


    //rtmp相关信息
    public RtmpInfo rtmpInfo;

    public RtcInfo rtcInfo;

    @Override
    public String toString() {
        // The nested holders are printed through their own toString, and a null holder prints as
        // "null".
        return "LiveStreamInfo{" +
                "appId='" + appId + '\'' +
                ", token='" + token + '\'' +
                ", alias='" + alias + '\'' +
                ", streamId='" + streamId + '\'' +
                ", userId=" + userId +
                ", roomId=" + roomId +
                ", type=" + type +
                ", rtmpInfo=" + rtmpInfo +
                ", rtcInfo=" + rtcInfo +
                '}';
    }

    public static final class RtmpInfo {
        public final String rtmpStreamUrl;
        public final int width;
        public final int height;

        /**
         * These defaults (bitrate 400 to 1300, 24 fps, ifi 2) stay in place unless a caller
         * overwrites them after construction, unlike the final URL and size.
         */
        public int minBps = 400;
        public int maxBps = 1300;
        public int fps = 24;
        public int ifi = 2;

        public RtmpInfo(String rtmpStreamUrl, int width, int height) {
            this.rtmpStreamUrl = rtmpStreamUrl;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "RtmpInfo{" +
                    "rtmpStreamUrl='" + rtmpStreamUrl + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", minBps=" + minBps +
                    ", maxBps=" + maxBps +
                    ", fps=" + fps +
                    ", ifi=" + ifi +
                    '}';
        }
    }

    public static final class RtcInfo {
        public final YoukuRtcAuthInfo youkuRtcAuthInfo;
        public final LFLiveYKRtcVideoProfiles profiles;//混流视频档次

        public RtcInfo(YoukuRtcAuthInfo youkuRtcAuthInfo, LFLiveYKRtcVideoProfiles profiles) {
            this.youkuRtcAuthInfo = youkuRtcAuthInfo;
            this.profiles = profiles;
        }

        @Override
        public String toString() {
            return "RtcInfo{" +
                    "youkuRtcAuthInfo=" + youkuRtcAuthInfo +
                    ", profiles=" + profiles +
                    '}';
        }
    }


}
