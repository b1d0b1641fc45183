/*
 * Forwards each live widget MTop request to the app-wide MTop helper's single instance and returns
 * whatever that helper returns. The class holds no state, so the one static instance can be shared
 * by every caller.
 */
package com.youku.live.dago.widgetlib.ailpbaselib.net.mtop;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.youku.youkulive.service.net.GeneralCallback;

import java.util.Map;

/**
 * The live widgets' MTop requests, sent through the app's MTop helper
 * (com.youku.youkulive.foundation.mtop.MtopHelper).
 */
public class MtopHelper {

    private static final MtopHelper sInstance = new MtopHelper();

    public static MtopHelper getInstance() {
        return sInstance;
    }

    public <T> String doRequest(String api, String version, Map<String, String> params, boolean get, GeneralCallback<T> callback) {
        // The callback form passes version after params and get, while the listener form passes it
        // second; the two forwards differ only in this order of arguments.
        return com.youku.youkulive.foundation.mtop.MtopHelper.getInstance().doRequest(api, params, get, version, callback);
    }

    public String doRequest(String api, String version, Map<String, String> params, boolean get, IRemoteBaseListener listener) {
        return com.youku.youkulive.foundation.mtop.MtopHelper.getInstance().doRequest(api, version, params, get, listener);
    }
}
