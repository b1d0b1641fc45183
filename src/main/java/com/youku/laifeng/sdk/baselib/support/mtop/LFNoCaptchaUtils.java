/*
 * No-captcha entry point for both response paths; it only logs the event.
 */
package com.youku.laifeng.sdk.baselib.support.mtop;

import com.youku.laifeng.baseutil.utils.MyLog;

public class LFNoCaptchaUtils {

    public static final String TAG = "LFNoCaptchaUtils";

    /**
     * The bizType argument is currently not used; only a log line is written.
     */
    public static void startNoCaptcha(String bizType) {
        MyLog.i(TAG,"fetch no captcha event");
    }
}
