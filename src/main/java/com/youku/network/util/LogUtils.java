/*
 * Verbose logging helpers for network calls, writing through Logger under a tag built from
 * YKNetwork's simple class name. printMethodStack has an empty body.
 */
package com.youku.network.util;

import com.youku.httpcommunication.Logger;
import com.youku.network.YKNetwork;
import com.youku.network.YKResponse;

public class LogUtils {
    public static final String TAG = "HttpCommunication." + YKNetwork.class.getSimpleName();

    public static void printMethodStack(String url, long invokeTS) {
    }

    public static void printResponse(String url, long invokeTS, YKResponse response) {
        // Reads isPersistentConnection from response, so response must be non-null here.
        Logger.v(TAG, "PrintResponse url:" + url + " isPersistentConnection:"
                + response.isPersistentConnection() + " "
                + invokeTS + " response:" + response);
    }

    public static void callSuccess(String url, long invokeTS) {
        Logger.v(TAG, "Call Success url:" + url + " " + invokeTS);
    }

    public static void callFail(String url, long invokeTS) {
        Logger.v(TAG, "Call fail url:" + url + " " + invokeTS);
    }

}
