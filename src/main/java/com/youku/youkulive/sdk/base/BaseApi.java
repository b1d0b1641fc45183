package com.youku.youkulive.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * One MTop call: its name, version, whether it needs a signed-in user, and its parameters.
 */
public class BaseApi {
    public String api;
    public String apiVersion;
    public boolean needLogin;
    public Map<String, String> params = new HashMap<String, String>();

    public BaseApi(String api, String apiVersion, boolean needLogin) {
        this.api = api;
        this.apiVersion = apiVersion;
        this.needLogin = needLogin;
    }

    public Map<String, String> getParams() {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        return params;
    }
}
