package com.youku.arch.beast.apas;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's pushed config (APS): the last config data from the server, its version, and whether
 * only local config is used.
 */
public class Apas {
    private static final Apas sInstance = new Apas();

    private volatile boolean mLocalMode = false;
    private volatile boolean mInitialRequest = false;
    private volatile String mCurrentVersion;
    private volatile JSONObject mConfig = new JSONObject();

    public static Apas getInstance() {
        return sInstance;
    }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    public void setLocalMode(boolean localMode) {
        mLocalMode = localMode;
    }

    public void setInitialRequest(boolean initialRequest) {
        mInitialRequest = initialRequest;
    }

    public boolean isInitialRequest() {
        return mInitialRequest;
    }

    /** Takes the server's answer {"version":..., "configs":{...}}; a bad answer keeps the old data. */
    public void updateConfigData(String data) {
        try {
            JSONObject o = JSON.parseObject(data);
            if (o != null) {
                mCurrentVersion = o.getString("version");
                mConfig = o.containsKey("configs") ? o.getJSONObject("configs") : o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getConfig(String namespace, String key, String def) {
        JSONObject ns = mConfig.getJSONObject(namespace);
        String v = ns == null ? null : ns.getString(key);
        return v == null ? def : v;
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    /** What the config request sends about this client. */
    public Map<String, String> getRequestExtraInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("localMode", String.valueOf(mLocalMode));
        return map;
    }
}
