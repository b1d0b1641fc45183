package com.garbeto.rtc.uploader;

import android.content.Context;

/**
 * What an RTP push starts with: the app, token and stream alias, the scheduling (lapi) server and
 * its API version, the device id, the video bitrate in kbps, the log level and extra parameters.
 */
public class LFRtpLiveParam {
    public Context context;
    public String appId;
    public String token;
    public String alias;
    public String lapiUrl;
    public String uid;
    public int videoBps;
    public int logLevel;
    public String extraParam;
    public int lapiVersion;

    public LFRtpLiveParam(Context context, String appId, String token, String alias, String lapiUrl, String uid,
                          int videoBps, int logLevel, String extraParam, int lapiVersion) {
        this.context = context;
        this.appId = appId;
        this.token = token;
        this.alias = alias;
        this.lapiUrl = lapiUrl;
        this.uid = uid;
        this.videoBps = videoBps;
        this.logLevel = logLevel;
        this.extraParam = extraParam;
        this.lapiVersion = lapiVersion;
    }
}
