/*
 * Declares GET and POST request entry points keyed by API name, with string parameters and an
 * encryption flag. The overloads without apiVersion take a GeneralCallback. Only GET has a third
 * form, which accepts an AbsRequestCallback together with a version.
 */
package com.youku.youkulive.service.net;

import com.youku.youkulive.service.callback.AbsRequestCallback;

import java.util.Map;

/**
 * 网络请求服务
 */

public interface NetService {

    public void doRequestGet(String apiName, Map<String, String> params, GeneralCallback<?> callback, boolean useEncryption);

    public void doRequestGet(String apiName, String apiVersion, Map<String, String> params, GeneralCallback<?> callback, boolean useEncryption);

    public void doRequestGet(String apiName, String apiVersion, Map<String, String> params, AbsRequestCallback<?> callback, boolean useEncryption);

    public void doRequestPost(String apiName, Map<String, String> params, GeneralCallback<?> callback, boolean useEncryption);

    public void doRequestPost(String apiName, String apiVersion, Map<String, String> params, GeneralCallback<?> callback, boolean useEncryption);

}
