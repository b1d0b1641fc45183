/*
 * Holds the settings a player session is built from, copied one by one from the constructor
 * arguments into package-private fields that only code in this package can read.
 */
package com.garbeto.rtc.player;

import android.content.Context;

public class LFRtpPlayerParam {

    Context context;
    String appId;
    String token;
    String alias;
    String lapiUrl;
    String uid;
    /**
     * The 0 here is always replaced, because the only constructor assigns the logLevel argument.
     */
    int logLevel = 0;
    String extraParam;

    boolean enable_getPlaylist;
    int lapiVersion;
    boolean mIsOnlyForegroundPlay;

    public LFRtpPlayerParam(Context context, String appId, String token, String alias,
                            String lapiUrl, String uid, int logLevel,
                            String extraParam, boolean enable_getPlaylist, int lapiVersion,
                            boolean isOnlyForegroundPlay){
        this.context = context;
        this.appId = appId;
        this.token = token;
        this.alias = alias;
        this.lapiUrl = lapiUrl;
        this.uid = uid;
        this.logLevel = logLevel;
        this.extraParam = extraParam;
        this.enable_getPlaylist = enable_getPlaylist;
        this.lapiVersion = lapiVersion;
        this.mIsOnlyForegroundPlay = isOnlyForegroundPlay;
    }
}
