/*
 * Static entry points that forward MTOP requests to the shared MtopHelper singleton, accepting
 * either a GeneralCallback or an IRemoteBaseListener. The overloads without an apiVersion argument
 * pass an empty string in its place.
 */
package com.youku.live.dago.widgetlib.ailpbaselib.net.mtop;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.youku.youkulive.service.net.GeneralCallback;

import java.util.Map;

public class MtopUtils {

    public static <T> void request(String apiName, String apiVersion, Map<String, String> params, boolean get, GeneralCallback<?> listener) {
        // The listener's static type picks which doRequest overload runs; get and params are
        // passed through unchanged.
        MtopHelper.getInstance().doRequest(apiName, apiVersion, params, get, listener);
    }

    public static void request(String apiName, String apiVersion, Map<String, String> params, boolean get, IRemoteBaseListener listener) {
        MtopHelper.getInstance().doRequest(apiName, apiVersion, params, get, listener);
    }

    public static <T> void request(String apiName, Map<String, String> params, boolean get, GeneralCallback<?> listener) {
        MtopHelper.getInstance().doRequest(apiName, "", params, get, listener);
    }

    public static void request(String apiName, Map<String, String> params, boolean get, IRemoteBaseListener listener) {
        MtopHelper.getInstance().doRequest(apiName, "", params, get, listener);
    }
}
