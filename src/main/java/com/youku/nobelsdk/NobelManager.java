package com.youku.nobelsdk;

import android.content.Context;
import android.text.TextUtils;

import com.youku.nobelsdk.Utils.LogUtil;
import com.youku.nobelsdk.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import anetwork.channel.interceptor.Interceptor;

/**
 * The A/B test SDK. The client map (set at init) and the server map (from the MTOP-nobel-track
 * response header) are JSON objects of experiments by name:
 * {"name":{"expId":1,"bucketId":2,"rate":500,"whiteList":["utdid"]}}; a server entry replaces the
 * client entry of the same name. A device is in an experiment's bucket when its utdid is in the
 * white list or its Utils.getRate is below rate (no rate: always). The experiments it is in go
 * into the "abtest" field of utparam and utparam-cnt as "expId_bucketId" joined by ";", or "0".
 */
public class NobelManager implements INobelManager {
    private static final String TAG = "NobelManager";
    private static final NobelManager sInstance = new NobelManager();

    private final Map<String, BucketInfo> mClient = new LinkedHashMap<String, BucketInfo>();
    private final Map<String, BucketInfo> mServer = new LinkedHashMap<String, BucketInfo>();
    private INobelTools mTools;
    private Context mContext;
    /** The network interceptor that feeds updateServerMap, for the host to add to its network. */
    private Interceptor mInterceptor;

    public static NobelManager getInstance() {
        return sInstance;
    }

    public Interceptor getInterceptor() {
        return mInterceptor;
    }

    public void setNobelTools(INobelTools tools) {
        mTools = tools;
    }

    @Override
    public void init(Context context, String clientMap, Interceptor initCallback) {
        mContext = context;
        updateClientMap(clientMap);
        mInterceptor = initCallback;
    }

    static Map<String, BucketInfo> parse(String json) {
        Map<String, BucketInfo> map = new LinkedHashMap<String, BucketInfo>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                JSONObject e = o.optJSONObject(name);
                if (e == null) {
                    continue;
                }
                BucketInfo info = new BucketInfo();
                info.expId = e.optLong("expId");
                info.bucketId = e.optLong("bucketId");
                info.rate = e.optInt("rate", Utils.BUCKET_TOTAL_PROPORTION);
                JSONArray white = e.optJSONArray("whiteList");
                if (white != null) {
                    info.whiteList = new ArrayList<String>();
                    for (int i = 0; i < white.length(); i++) {
                        info.whiteList.add(white.optString(i));
                    }
                }
                map.put(name, info);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "bad map " + json + " " + e);
        }
        return map;
    }

    @Override
    public synchronized void updateClientMap(String clientMap) {
        mClient.clear();
        mClient.putAll(parse(clientMap));
    }

    @Override
    public synchronized void updateServerMap(String serverMap) {
        mServer.clear();
        mServer.putAll(parse(serverMap));
    }

    private String utdid() {
        String utdid = mTools == null ? null : mTools.getUtdid();
        return utdid == null ? "" : utdid;
    }

    private synchronized Map<String, BucketInfo> experiments() {
        Map<String, BucketInfo> all = new LinkedHashMap<String, BucketInfo>(mClient);
        all.putAll(mServer);
        return all;
    }

    boolean isHit(BucketInfo info) {
        String utdid = utdid();
        if (info.whiteList != null && info.whiteList.contains(utdid)) {
            return true;
        }
        return Utils.getRate(utdid) < info.rate;
    }

    /** The bucket id of the named experiment this device is in, or "none". */
    public String hitAB(String abName) {
        BucketInfo info = experiments().get(abName);
        return info != null && isHit(info) ? String.valueOf(info.bucketId) : "none";
    }

    String abtest() {
        StringBuilder sb = new StringBuilder();
        for (BucketInfo info : experiments().values()) {
            if (isHit(info)) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(info.expId).append('_').append(info.bucketId);
            }
        }
        return sb.length() == 0 ? "0" : sb.toString();
    }

    private Map<String, String> addTo(Map<String, String> data, String key) {
        Map<String, String> map = data == null ? new HashMap<String, String>() : data;
        try {
            String old = map.get(key);
            JSONObject o = TextUtils.isEmpty(old) ? new JSONObject() : new JSONObject(old);
            o.put("abtest", abtest());
            map.put(key, o.toString());
        } catch (Exception e) {
            LogUtil.d(TAG, key + " is no JSON object: " + map.get(key));
        }
        return map;
    }

    @Override
    public Map<String, String> addUtparam(Map<String, String> utdata) {
        return addTo(utdata, "utparam");
    }

    @Override
    public Map<String, String> addUtparamCnt(Map<String, String> cntdata) {
        return addTo(cntdata, "utparam-cnt");
    }
}
