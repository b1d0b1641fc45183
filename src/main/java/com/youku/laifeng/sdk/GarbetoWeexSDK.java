/*
 * Keeps process-wide SDK state in static fields. init stores the application context and fixed
 * version, channel and app id strings, then registers ShowtimeComponent with the Weex engine under
 * "garbeto-showtime". getApplicationContext returns null until init has run with a non-null
 * context.
 */
package com.youku.laifeng.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.sdk.weex.ShowtimeComponent;

public class GarbetoWeexSDK {

    private static final String TAG = "GarbetoWeexSDK";
    public static Context mContext;
    public static String mVersionCode;
    public static String mChannel;
    public static String mAppId;

    /**
     * Bound to the main looper when the class loads, so it can be used before init runs.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        if (context == null) {
            MyLog.e(TAG, "GarbetoWeexSDK init error!");
            return;
        }
        mContext = context.getApplicationContext();
        mVersionCode = "5.6.3";
        mChannel = "garbeto";
        mAppId = "2001";

        try {
            WXSDKEngine.registerComponent("garbeto-showtime", ShowtimeComponent.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public static Context getApplicationContext(){
        return mContext;
    }

    public static Handler getMainThreadHandler(){
        return mHandler;
    }

}
