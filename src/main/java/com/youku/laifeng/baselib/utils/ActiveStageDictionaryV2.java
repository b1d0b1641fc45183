/*
 * Keeps a map from stage index to activity code and requests that data over SocketIOClient.
 * sendActiveStageGet sends an ActiveStageGet request; setActiveStageResponse parses a reply body
 * that lists every stage, and updateActiveStage parses a single pushed stage and adds or replaces
 * one entry. Readers ask getActiveStage for a given index, or getActiveStateByFirstIndex for a
 * fallback. sendCommRedDotGet sends a TaskRedPointCount request the same way, with no reply
 * handling in this class.
 */
package com.youku.laifeng.baselib.utils;

import com.youku.laifeng.baselib.support.im.socketio.SocketIOClient;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯槽，用以解决【多次、及时获取活动节点】
 * 通过协议，主动拉取节点数据
 * 设置map，根据透传过来的index获取该节点的活动code，并做本地存储
 */
public class ActiveStageDictionaryV2 {
    private final static String TAG = "ActiveLevelDictionary";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ActiveStageDictionaryV2 mInstance = null;

    public static ActiveStageDictionaryV2 getInstance() {
        if (mInstance == null) {
            synchronized (ActiveStageDictionaryV2.class) {
                if (mInstance == null) {
                    mInstance = new ActiveStageDictionaryV2();
                }
            }
        }
        return mInstance;
    }

    //节点-活动回执
    private Map<Integer, String> mActiveStageMap = new HashMap<Integer, String>();

    /**
     * 发送该协议时，请求活动节点数据
     */
    public void sendActiveStageGet() {
        JSONObject args = new JSONObject();
        try {
            String key = "ActiveStageGet";
            // The sid for this key goes both into the payload as _sid and in as the first sendUp
            // argument.
            String sid = SocketIOClient.getInstance().getSid(key);
            MyLog.i(TAG, "sendActiveStageGet[]>>>>sid = " + sid);
            args.put("_sid", sid);
            SocketIOClient.getInstance().sendUp(sid, key, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析活动节点数据，写入map
     */
    public void setActiveStageResponse(String bodyData) {
        try {
            JSONObject bodyJsonObject = new JSONObject(bodyData);
            JSONObject body = bodyJsonObject.optJSONObject("body");
            // cd defaults to -1 when absent, so only an explicit 0 changes the map.
            int cd = body.optInt("cd", -1);
            if (cd == 0){
                JSONObject rs = body.optJSONObject("rs");
                JSONArray sgsJsonArray = rs.optJSONArray("sgs");
                // Example: {"body":{"cd":0,"rs":{"sgs":[{"sg":1,"sgn":"a"},{"sg":2,"sgn":"b"}]}}}
                // adds 1 mapped to "a" and 2 mapped to "b".
                for (int i = 0; i < sgsJsonArray.length(); i++) {
                    JSONObject object = sgsJsonArray.optJSONObject(i);
                    // Missing fields read as 0 and "", and a repeated sg overwrites the earlier
                    // code, so the last entry wins.
                    int  sg = object.optInt("sg");
                    String  sgn = object.optString("sgn");
                    mActiveStageMap.put(sg,sgn);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过协议实时下发，更新当前节点的活动
     */
    public void updateActiveStage(String bodyData) {
        try {
            JSONObject bodyJsonObject = new JSONObject(bodyData);
            JSONObject body = bodyJsonObject.optJSONObject("body");
            int cd = body.optInt("cd", -1);
            if (cd == 0){
                // Single pushes carry sg and sgn directly on body, not inside rs.
                int  sg = body.optInt("sg");
                String  sgn = body.optString("sgn");
                mActiveStageMap.put(sg,sgn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an index that no message has set.
     */
    public String getActiveStage(int index){
        return mActiveStageMap.get(index);

    }

    /*
     * @desc : 保底第一个活动节点
     */
    public String getActiveStateByFirstIndex(){
        String state = "";

        // HashMap iteration does not follow key order, so this is whichever entry comes first, not
        // necessarily the lowest index; with an empty map the result is "".
        Iterator it = mActiveStageMap.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            state = (String) entry.getValue();
        }

        return state;
    }

    /**
     * 通信槽，获取红点
     */
    public void sendCommRedDotGet() {
        JSONObject args = new JSONObject();
        try {
            String key = "TaskRedPointCount";
            String sid = SocketIOClient.getInstance().getSid(key);
            MyLog.i(TAG, "sendCommRedDotGet[]>>>>sid = " + sid);
            args.put("_sid", sid);
            SocketIOClient.getInstance().sendUp(sid, key, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
