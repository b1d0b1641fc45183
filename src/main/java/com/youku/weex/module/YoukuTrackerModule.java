/*
 * Turns page script tracking calls into analytics events. Click, exposure and custom events are
 * reshaped into parameter maps for AnalyticsAgent; trackInfo and utParam are renamed to track_info
 * and utparam, and the map is passed through NobelManager.addUtparam. registAutoTrack finds a
 * rendered component by ref and attaches tracking parameters to its host view. It sets them again
 * each time the view returns to a window and clears the exposure tag when the view leaves.
 * reportPV hands page info to a WXBasePageActivity host and logs the outcome as a custom event.
 * The getUtparam methods return only the utparam entry from NobelManager's result.
 */
package com.youku.weex.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draralor.utils.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.ut.mini.UTAnalytics;
import com.youku.analytics.AnalyticsAgent;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.nobelsdk.NobelManager;
import com.youku.weex.WXBasePageActivity;
import com.youku.weex.data.PvInfoData;
import com.youku.weex.utils.StaticUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 埋点统计模块
 */

public class YoukuTrackerModule extends WXModule {
    public static String TAG = "YoukuTrackerModule";

    /**
     * Holds the attach listener added to each host view so that a repeated registAutoTrack can
     * remove the previous one first; weak keys let views held nowhere else drop out of the map.
     */
    private final Map<View, View.OnAttachStateChangeListener> mAttachListeners = new WeakHashMap<>();

    @JSMethod(uiThread = false)
    public void utClickEvent(String page, String arg1, Map<String, String> map) {
        // Writes into the caller's map; reportClick then takes pageName and arg1 back out before
        // sending.
        map.put("pageName", page);
        map.put("arg1", arg1);
        reportClick(map);
    }

    @JSMethod(uiThread = false)
    public void utExposeEvent(String page, Map<String, String> map) {

        map.put("pageName", page);

        reportExpose(map);
    }

    @JSMethod(uiThread = false)
    public void utCustomEvent(String page, int eventid, String arg1, String arg2,
                              String arg3, Map map) {
        // eventid becomes a string here only for reportCustomEvent to parse back into an int.
        reportCustomEvent(page, "" + eventid, arg1, arg2, arg3, map);
    }


    @JSMethod(uiThread = true)
    public void registAutoTrack(final Map<Object, Object> map) {
        // Acts only when map has a track key and a non-null view that is a JSONObject containing
        // ref, which names the component to track. module, if present, becomes the exposure name.
        if (map != null && map.containsKey("view") && map.containsKey("track") && map.get("view") != null && map.get("view") instanceof JSONObject) {
            if (((JSONObject) map.get("view")).containsKey("ref")) {
                Object ref = ((JSONObject) map.get("view")).get("ref");
                final Object module = map.get("module");
                doAutoTrack(ref, map, module);
            }

        }
    }

    private void doAutoTrack(final Object ref, final Map<Object, Object> map, final Object module) {
        // Does nothing when ref or track is null, or when ref does not resolve to a component with
        // a host view.
        if (ref != null && map != null && map.get("track") != null) {
            WXComponent component = findComponent(ref.toString());
            if (component != null) {
                View view = component.getHostView();
                if (view != null) {
                    // Removing the old listener first keeps a view from holding two listeners that
                    // would both re-register tracking on attach.
                    View.OnAttachStateChangeListener old = mAttachListeners.remove(view);
                    if (old != null) {
                        view.removeOnAttachStateChangeListener(old);
                    }
                    View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            registerTrack(v, map, module);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // Detaching clears the exposure tag; onViewAttachedToWindow sets the
                            // parameters again if the view comes back.
                            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(v, null, null, null);
                        }
                    };
                    mAttachListeners.put(view, listener);
                    view.addOnAttachStateChangeListener(listener);
                    // Also registered right away, because a view that is already attached fires
                    // onViewAttachedToWindow only on a later attach.
                    registerTrack(view, map, module);
                }
            }
        }
    }

    /**
     * Parses the track value's string form as a JSON map. It sets isWeex to "1" always, and sets
     * autotest and clicktest to "1" only when absent. For example, {"spm":"a.b","autotest":"0"}
     * becomes spm a.b, autotest "0", isWeex "1" and clicktest "1". Parse or tagging errors are
     * printed and ignored.
     */
    private void registerTrack(View view, Map<Object, Object> map, Object module) {
        Map<String, String> trackParams = null;
        try {
            String trackJson = map.get("track").toString();
            trackParams = JSON.parseObject(trackJson, Map.class);
            trackParams.put("isWeex", "1");
            if (trackParams != null && !trackParams.containsKey("autotest")) {
                trackParams.put("autotest", "1");
            }
            if (trackParams != null && !trackParams.containsKey("clicktest")) {
                trackParams.put("clicktest", "1");
            }
            // The exposure name is "weex" unless the registAutoTrack map supplied module, whose
            // string form is then used.
            String exposureName = "weex";
            if (module != null) {
                exposureName = module.toString();
            }
            YKTrackerManager.getInstance().setTrackerTagParam(view, trackParams, exposureName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击事件埋点上报
     */
    @JSMethod(uiThread = false)
    public void reportClick(Map<String, String> params) {
        // Removes pageName, arg1, controlName, trackInfo and utParam from the caller's map and
        // sends the rest as event parameters.
        try {
            String pageName = params.get("pageName");
            params.remove("pageName");
            String arg1 = params.get("arg1");
            params.remove("arg1");
            // arg1 falls back to controlName when empty; controlName is removed either way so it
            // is not sent as an extra parameter.
            if (TextUtils.isEmpty(arg1)) {
                arg1 = params.get("controlName");
            }
            params.remove("controlName");

            // For {pageName:p, arg1:c, trackInfo:t, k:v} the click is sent for page p and control
            // c with track_info t, utparam null and k v. track_info and utparam are put even when
            // their source keys are missing.
            Map<String, String> utParams = new HashMap<>(params.size());
            utParams.put("track_info", params.get("trackInfo"));//将trackInfo和utParam从传入参数中提取出来放入utParams
            utParams.put("utparam", params.get("utParam"));
            params.remove("trackInfo");
            params.remove("utParam");
            utParams.putAll(params);//对于其余参数直接全放入utParams

            // The map from addUtparam is cast to HashMap; if the cast throws, the catch below only
            // logs the exception.
            AnalyticsAgent.utControlClick(pageName, arg1, (HashMap<String, String>) NobelManager.getInstance().addUtparam(utParams));

        } catch (Exception e) {
            Logger.d(TAG, "#reportClick# Exception: " + e.toString());
        }
    }

    /**
     * 曝光事件埋点上报
     */
    @JSMethod(uiThread = false)
    public void reportExpose(Map<String, String> params) {
        try {
            String pageName = params.get("pageName");
            params.remove("pageName");
            Map<String, String> utParams = new HashMap<>(params.size());
            utParams.put("track_info", params.get("trackInfo"));//将trackInfo和utParam从传入参数中提取出来放入utParams
            utParams.put("utparam", params.get("utParam"));
            params.remove("trackInfo");
            params.remove("utParam");
            utParams.putAll(params);//对于其余参数直接全放入utParams
            utParams = NobelManager.getInstance().addUtparam(utParams);
            // Uses the same reshaping as reportClick, minus arg1, and is sent as custom event 2201
            // with arg1 ShowContent.
            AnalyticsAgent.utCustomEvent(pageName, 2201, "ShowContent", null, null, utParams);
        } catch (Exception e) {
            Logger.e(TAG, "#reportExpose# Exception: " + e.toString());
        }
    }

    /**
     * 自定义事件埋点上报
     */
    @JSMethod(uiThread = false)
    public void reportCustomEvent(String page, String id, String arg1, String arg2, String arg3, Map map) {
        Logger.d(TAG, "reportCustomEvent page: " + page + " eventid:" + id + " arg1:" + arg1 + " arg2:" + arg2 + " arg3:" + arg3 + " map:" + map);
        try {
            // An id that is not an integer is printed and dropped without sending. A non-null map
            // is copied into a new HashMap before it is handed on.
            int eventId = Integer.parseInt(id);
            AnalyticsAgent.utCustomEvent(page, eventId, arg1, arg2, arg3, map != null ? new HashMap(map) : null);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报 PV 数据
     *
     * @param pageName 页面名称
     * @param spm      页面 spm
     */
    @JSMethod(uiThread = false)
    public void reportPV(String pageName, String spm, HashMap<String, String> params) {
        // args records pageName and spm for the outcome event that pvLog sends.
        HashMap<String, String> args = new HashMap<>(0x10);
        args.put("pageName", pageName);
        args.put("spm", spm);
        try {
            Logger.d(TAG, "report pv  pageName=" + pageName + " spm=" + spm);
            Context ctx = mWXSDKInstance.getContext();
            Activity activity;
            // Only a WXBasePageActivity host receives the page info and a pv_ok log. Other
            // activities log pv_error with their simple class name, a non-activity context logs
            // pv_error with activity "ctx", and an exception logs pv_exception.
            if (ctx instanceof Activity) {
                activity = (Activity) ctx;
                if (ctx instanceof WXBasePageActivity) {
                    pvLog("pv_ok", args);
                    PvInfoData info = new PvInfoData(pageName, spm, params);
                    ((WXBasePageActivity) ctx).setPageInfo(info);

                } else {
                    String name = activity.getClass().getSimpleName();
                    args.put("activity", name);
                    pvLog("pv_error", args);
                }
            } else {
                args.put("activity", "ctx");
                pvLog("pv_error", args);
            }
        } catch (Exception ex) {
            pvLog("pv_exception", args);
        }
    }

    public void pvLog(String arg1, HashMap<String, String> args) {
        // Every outcome goes out under one fixed page name and event id, with arg1 carrying the
        // outcome code and empty arg2 and arg3.
        AnalyticsAgent.utCustomEvent("page_youkuweex", 19999, arg1, "", "", args);
    }

    /**
     * 获取utparam
     */
    @JSMethod(uiThread = false)
    public String getUtparamFromNobel(Map<String, String> params) {
        // Returns only the utparam entry of the map NobelManager returns for params.
        return NobelManager.getInstance().addUtparam(params).get("utparam");
    }

    @JSMethod(uiThread = false)
    public String getUtparamByCMS(Map<String, String> params) {
        String utString = "";
        // A null or empty params map yields the empty string without calling NobelManager.
        if (params != null && params.size() != 0) {
            Map<String, String> nobelParam = new HashMap<>(7);
            String spm = params.get("spm");
            String scm = params.get("scm");
            String trackInfo = params.get("trackInfo");
            // trackInfo and utParam are each accepted in camelCase or snake_case, and the
            // camelCase value wins when it is non-empty.
            if (TextUtils.isEmpty(trackInfo)) {
                trackInfo = params.get("track_info");
            }
            String utParam = params.get("utParam");
            if (TextUtils.isEmpty(utParam)) {
                utParam = params.get("utparam");
            }
            nobelParam.put("spm", spm);
            nobelParam.put("scm", scm);
            nobelParam.put("track_info", trackInfo);
            nobelParam.put("utparam", utParam);
            // nobelKey1 carries arg1, and nobelKey2 and nobelKey3 carry ids that StaticUtil
            // derives from scm and spm. All seven entries are put even when their values are null.
            nobelParam.put("nobelKey1", params.get("arg1"));
            nobelParam.put("nobelKey2", StaticUtil.getScmId(scm));
            nobelParam.put("nobelKey3", StaticUtil.getSpmCD(spm));
            utString = NobelManager.getInstance().addUtparam(nobelParam).get("utparam");
        }
        return utString;
    }
}
