/*
 * Holds a process-wide online/offline switch and, when offline, rewrites a URL by swapping one of
 * four known host names for its paired IP constant. getInstance lazily creates the single
 * instance, and setOnline changes the switch that getRealUrl and isOnline read.
 */
package com.youku.laifeng.sdk.baselib.support.data;

import android.util.Log;

public class StreamAPI {

    private static final String TAG = StreamAPI.class.getSimpleName();

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile StreamAPI instance;

    private boolean isOnline = true;

    public static StreamAPI getInstance() {

        if (instance == null) {

            synchronized (StreamAPI.class) {

                if (instance == null) {

                    instance = new StreamAPI();
                    Log.d(TAG, "StreamAPI new:" + instance);
                }
            }
        }
        return instance;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    //liapi
    public static final String LIAPI_DOMAIN = "interactive.example";
    public static final String LIAPI_IP = "203.0.113.10";

    //lapi
    public static final String LAPI_DOMAIN = "general.example";
    public static final String LAPI_IP = "203.0.113.10";

    //lus
    public static final String LUS_DOMAIN = "upload.example";
    public static final String LUS_IP = "203.0.113.10";

    //lps
    public static final String LPS_DOMAIN = "publish.example";
    public static final String LPS_IP = "203.0.113.10";

    //url change to ip
    public String getRealUrl(String url) {

        String realUrl = url;

        if (!isOnline) {//非线上环境才可能替换
            if (url.contains(LIAPI_DOMAIN)) {
                realUrl = url.replace(LIAPI_DOMAIN, LIAPI_IP);
            } else if (url.contains(LAPI_DOMAIN)) {
                realUrl = url.replace(LAPI_DOMAIN, LAPI_IP);
            } else if (url.contains(LUS_DOMAIN)) {
                realUrl = url.replace(LUS_DOMAIN, LUS_IP);
            } else if (url.contains(LPS_DOMAIN)) {
                realUrl = url.replace(LPS_DOMAIN, LPS_IP);
            }
        }

        return realUrl;
    }

    public boolean isOnline() {
        return isOnline;
    }

}
