package com.youku.analytics.utils;

import android.content.Context;

import com.ut.device.UTDevice;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared UT state of AnalyticsAgent: the args of the last two control clicks, the page of the VV
 * and the last utparam-cnt.
 */
public class UtSdkTools {
    /** Where the UT real-time validation uploads; the debug key is the device's utdid. */
    public static String DEBUG_API_URL = "http://ut-debug.example/online/UploadRecords.do";

    private static HashMap<String, String> sLastControlArgsMap = new HashMap<String, String>();
    private static HashMap<String, String> sPreLastControlArgsMap = new HashMap<String, String>();
    private static String sPageForVV = "";
    private static String sUtparamCnt = "";

    public static HashMap<String, String> getLastControlArgsMap() {
        return sLastControlArgsMap;
    }

    public static HashMap<String, String> getPreLastControlArgsMap() {
        return sPreLastControlArgsMap;
    }

    /** The current last args become the pre-last ones; a null map leaves an empty last map. */
    public static void setLastControlArgsMap(Map<String, String> map) {
        sPreLastControlArgsMap = sLastControlArgsMap;
        sLastControlArgsMap = map == null ? new HashMap<String, String>() : new HashMap<String, String>(map);
    }

    public static void setPageForVV(String pageName) {
        sPageForVV = pageName;
    }

    public static String getPageForVV() {
        return sPageForVV;
    }

    public static void setUtparamCnt(String utparamCnt) {
        sUtparamCnt = utparamCnt;
    }

    public static String getUtparamCnt() {
        return sUtparamCnt;
    }

    /** Copies every entry with a key into the hit builder's properties. */
    public static void transferFromMap2Builder(Map<String, String> map, UTHitBuilders.UTHitBuilder builder) {
        if (map == null || builder == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null) {
                builder.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Turns on UT real-time validation for this device (debug key = utdid). */
    public static void openRealTimeValidation(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("debug_api_url", DEBUG_API_URL);
        map.put("debug_key", UTDevice.getUtdid(context));
        UTTeamWork.getInstance().turnOnRealTimeDebug(map);
        Log.d("openRealTimeValidation:" + map);
    }
}
