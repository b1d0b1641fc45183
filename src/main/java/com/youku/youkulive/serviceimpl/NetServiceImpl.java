/*
 * Forwards each network call to the MtopHelper singleton after choosing the method flag and
 * version. GET calls pass true and POST calls pass false as the third argument, and overloads
 * without apiVersion fill in "1.0". Both callback kinds reach MtopHelper unchanged, so when and
 * how they fire is decided there.
 */
package com.youku.youkulive.serviceimpl;

import com.youku.youkulive.foundation.mtop.MtopHelper;
import com.youku.youkulive.service.callback.AbsRequestCallback;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.service.net.NetService;

import java.util.Map;

public class NetServiceImpl implements NetService {

    private static NetServiceImpl instance;

    /**
     * synchronized makes lazy creation yield one instance even under concurrent first calls.
     */
    public static synchronized NetServiceImpl getInstance() {
        if (instance == null) {
            instance = new NetServiceImpl();
        }
        return instance;
    }

    @Override
    public void doRequestGet(String apiName, Map<String, String> params, GeneralCallback<?> callback, boolean useEncryption) {
        // For example, doRequestGet("x", params, cb, false) becomes doRequestGet("x", "1.0",
        // params, cb, false) and then doRequest("x", params, true, "1.0", cb).
        doRequestGet(apiName, "1.0", params, callback, useEncryption);
    }

    @Override
    public void doRequestGet(String apiName, String apiVersion, Map<String, String> params, GeneralCallback<?> callback, boolean useEncryption) {
        MtopHelper.getInstance().doRequest(apiName, params, true, apiVersion, callback);
    }

    @Override
    public void doRequestGet(String apiName, String apiVersion, Map<String, String> params, AbsRequestCallback<?> callback, boolean useEncryption) {
        MtopHelper.getInstance().doRequest(apiName, params, true, apiVersion, callback);
    }

    @Override
    public void doRequestPost(String apiName, Map<String, String> params, GeneralCallback<?> callback, boolean useEncryption) {
        doRequestPost(apiName,"1.0",params,callback,useEncryption);
    }

    @Override
    public void doRequestPost(String apiName, String apiVersion, Map<String, String> params, GeneralCallback<?> callback, boolean useEncryption) {
        // POST uses the same doRequest entry as GET; false in the third slot is the only
        // difference.
        MtopHelper.getInstance().doRequest(apiName,params,false,apiVersion,callback);
    }
}
