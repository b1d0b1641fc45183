/*
 * Wraps the UT analytics SDK's default tracker in static calls that do nothing until
 * UtAnalysisInitConfig sets isInitialize. A control click's spm is remembered in mLastSpm and sent
 * as spm_url, both on the click and as next-page properties. Page views go through pvEvent, which
 * uses UTSdkTools's shared timestamp to drop a leave that arrives within 300 ms of an enter. On a
 * kept leave, pvEvent pushes the last spm as the next page's spm_url. The remaining methods pass
 * straight through for global properties, accounts, the device id and exposure tracking.
 */
package com.youku.youkulive.foundation.ut;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.ut.mini.internal.UTTeamWork;
import com.youku.youkulive.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

public class UTAgent {
    /**
     * Same tag as UTSdkTools.TAG, so both classes log under one name.
     */
    private static final String TAG = "UTService";
    // UT记录的最近一次上报内容的Key
    private static final String ARGS_SPM = "spm";
    /**
     * Key under which the remembered spm is attached to clicks and next-page properties.
     */
    private static final String ARGS_SPM_URL = "spm_url";

    // 最近一次上报SPM值，用于补充其他上报的spm_url上报
    public static String mLastSpm = "";

    // UT初始化是否成功标志
    public static boolean isInitialize = false;

    /**
     * Every public method except getUtdid checks this first, so before initUt runs those calls are
     * silent no-ops.
     */
    public static boolean isInitialize() {
        return isInitialize;
    }

    /**
     * 设置全局属性
     * @param aKey
     * @param aValue
     */
    public static void setGlobalProperty(String aKey, String aValue) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(aKey, aValue);
        }
    }

    /**
     * 移除设置过的全局属性
     * @param aKey
     */
    public static void removeGlobalProperty(String aKey) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty(aKey);
        }
    }

    /**
     * 跳过活动页面的流转计算
     *
     * @param activity
     */
    public static void skipPage(Activity activity) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
        }
    }

    /**
     * Drops the hit with a log line when page or arg1 is empty. Otherwise an spm in args becomes
     * mLastSpm, and args gets spm_url set to mLastSpm, changing the caller's map in place. A click
     * with spm "a.b" is sent with spm_url "a.b", while a click without spm gets the previous
     * value. Every entry of args then becomes a property of the control hit.
     */
    public static void utControlClick(String page, String arg1, HashMap<String, String> args) {
        if (isInitialize()) {
            try {
                if (TextUtils.isEmpty(page)) {
                    MyLog.d(TAG, "ut控件埋点,页面名称为空,不发送数据,返回.");
                    return;
                } else if (TextUtils.isEmpty(arg1)) {
                    MyLog.d(TAG, "ut控件埋点,控件名称为空,不发送数据,返回.");
                    return;
                } else {
                    if (args != null && args.get(ARGS_SPM) != null) {
                        // 保存当前的spm_url值到内存中
                        mLastSpm = args.get(ARGS_SPM);
                    }
                    // Runs even when no spm came in, so spm_url falls back to the last remembered
                    // value, which starts as the initial field value.
                    if(args != null){
                        // 记录上一个的spm_url
                        args.put(ARGS_SPM_URL, mLastSpm);
                    }
                    // 控件打点数据
                    UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, arg1);
                    // 转换spm
                    UTSdkTools.getInstance().transferFromMap2Builder(args, builder);
                    // 打印日志
                    UTSdkTools.getInstance().printUtControlData(page, arg1, null, builder);
                    // 发送UT打点
                    UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                    // The same args, spm_url included, are also queued as properties for the next
                    // page; with args null the hit carries no properties.
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(args);
                }
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from building or sending is printed and swallowed,
                // so the click is lost but the caller carries on.
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps one spm in a new map. A null spm fails the null check in the three-argument overload,
     * so mLastSpm stays unchanged and spm_url gets the previous value.
     */
    public static void utControlClick(String page, String arg1, String spm) {
        if (isInitialize()) {
            // 控件打点spm参数
            HashMap<String, String> args = new HashMap<String, String>();
            args.put(ARGS_SPM, spm);
            utControlClick(page, arg1, args);
        }
    }

    /**
     * 自定义事件打点
     * @param page
     * @param eventId
     * @param arg1
     * @param arg2
     * @param arg3
     * @param hitMap
     */
    public static void utCustomEvent(String page, int eventId, final String arg1, String arg2, String arg3, Map<String, String> hitMap) {
        if (isInitialize()) {
            UTSdkTools.getInstance().printUtCustomData(page, eventId, arg1, arg2, arg3, hitMap);
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(page, eventId, arg1, arg2, arg3, hitMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    /**
     * PV事件打点
     * @param activity
     * @param pageName
     * @param spm_cnt
     * @param isEnter
     * @param isFragment
     */
    public static void pvEvent(Activity activity, String pageName, String spm_cnt, boolean isEnter, boolean isFragment) {
        // On enter, records the start time and sends the appear event, pageAppearDonotSkip for
        // fragments and pageAppear for activities, then sets page name and spm_cnt. On leave,
        // returns early without logging if less than 300 ms have passed since the latest enter of
        // any page. For example, an enter at t=1000 and a leave at t=1200 send no disappear event.
        // Otherwise mLastSpm is queued as next-page spm_url before pageDisAppear.
        if (isInitialize()) {
            if (isFragment) {
                if (isEnter) {
                    // 防止ut重复打入
                    UTSdkTools.setPVBeginTime(pageName);

                    UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
                    startSessionForUt(activity, pageName, spm_cnt);
                } else {
                    // 防止ut重复打入
                    if (UTSdkTools.isPVTimeLimit(pageName)) {
                        return;
                    }
                    updateSpm(activity);
                    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                }
            } else {
                if (isEnter) {
                    // 防止ut重复打入
                    UTSdkTools.setPVBeginTime(pageName);

                    UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
                    startSessionForUt(activity, pageName, spm_cnt);
                } else {
                    // 防止ut重复打入
                    if (UTSdkTools.isPVTimeLimit(pageName)) {
                        return;
                    }
                    updateSpm(activity);
                    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                }
            }
            UTSdkTools.getInstance().printUtPVData(pageName, spm_cnt, isEnter, isFragment);
        }
    }

    /**
     * Reads the page's current properties, or starts an empty map when there are none. It adds
     * spm_cnt only when that is non-empty and writes the map back, so existing properties are
     * kept.
     */
    private static void startSessionForUt(Activity activity, String pageName, String spm_cnt) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
            Map<String, String> map = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
            if (map == null) {
                map = new HashMap<String, String>();
            }
            if (!TextUtils.isEmpty(spm_cnt)) {
                map.put("spm_cnt", spm_cnt);
            }
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        }
    }

    /**
     * 扩展页面打点的附加数据
     * @param extend
     */
    public static void setExtraData(Activity activity, HashMap<String, String> extend) {
        // Merges extend into the existing page properties, with extend winning on equal keys; a
        // null or empty extend just writes the current map back.
        if (isInitialize()) {
            Map<String, String> map = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
            if (map == null) {
                map = new HashMap<String, String>();
            }
            if (extend != null && extend.size() > 0) {
                map.putAll(extend);
            }
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        }
    }

    /**
     * 页面pv流转方式接入 开始
     * @param activity
     */
    public static void utPageAppear(Activity activity) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
        }
    }

    /**
     * 页面pv流转方式接入  结束
     * @param activity
     */
    public static void utPageDisAppear(Activity activity) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    private static void updateSpm(Activity activity) {
        // Does nothing while mLastSpm is empty, so the next page gets no spm_url until some click
        // has carried an spm.
        if (isInitialize() && !TextUtils.isEmpty(mLastSpm)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(ARGS_SPM_URL, mLastSpm);
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
        }
    }

    public static void userRegister(String aUsernick) {
        if (isInitialize()) {
            UTAnalytics.getInstance().userRegister(aUsernick);
        }
    }

    public static void updateUserAccount(String aUsernick, String aUserid) {
        if (isInitialize()) {
            UTAnalytics.getInstance().updateUserAccount(aUsernick, aUserid);
        }
    }

    public static String getUtdid(Context context) {
        // Works without initialization; on any exception it logs and returns the empty string.
        String utdid = "";
        try {
            utdid = UTDevice.getUtdid(context);
        } catch (Exception e) {
            MyLog.e(TAG, "getUtdid Exception!");
            e.printStackTrace();
        }
        return utdid;
    }

    /**
     * 手动开启曝光功能
     * @param activity
     * @return
     */
    public static boolean startExpoTrack(Activity activity) {
        // Returns false while UT is not initialized, otherwise whatever the SDK answers.
        if (isInitialize()) {
            return UTTeamWork.getInstance().startExpoTrack(activity);
        }
        return false;
    }

    /**
     * 刷新当前所有页面曝光数据
     */
    public static void refreshExposureData() {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().refreshExposureData();
        }
    }

    /**
     * 刷新Block中所有控件对象的曝光数据
     */
    public static void refreshExposureData(String blockName) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().refreshExposureData(blockName);
        }
    }

    /**
     * 刷新Block中viewId 控件的曝光数据
     * @param blockName
     * @param viewId 控件关键字
     */
    public static void refreshExposureDataByViewId(String blockName,String viewId) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().refreshExposureDataByViewId(blockName, viewId);
        }
    }

    /**
     * 设置控件的曝光参数标签。
     * @param view 控件对象
     * @param blockName 扩展参数，Block名称
     * @param viewId 扩展参数，控件关键字
     * @param proterties 扩展参数，附加属性
     */
    public static void setExposureTag(View view,String blockName,String viewId,Map<String,String> proterties) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, blockName, viewId, proterties);
        }
    }

}
