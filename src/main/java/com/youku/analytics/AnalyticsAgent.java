/*
 * Static front end over the UT analytics tracker. Initialization stores device and app info and
 * configures the UT SDK through an application callback. Page calls merge spm and utparam values
 * into the tracker's page and next-page properties. Click and custom-event calls build hits and
 * send them. VV calls copy fields from the last recorded control click onto a UtVVTrackInterface.
 * Clicks and H5 links store their arguments in UtSdkTools, and later startSessionForUt pages and
 * onCreate/onPlay read them back, so a click has to come before the page or playback it leads to.
 * Activity page properties are also kept in the activity's intent so they can be restored when the
 * same page name shows again.
 */
package com.youku.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecurityThridRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.analytics.data.Device;
import com.youku.analytics.data.SerializableMap;
import com.youku.analytics.impl.YKTrackDataCommitImpl;
import com.youku.analytics.utils.Log;
import com.youku.analytics.utils.PVHelper;
import com.youku.analytics.utils.StorageTools;
import com.youku.analytics.utils.Tools;
import com.youku.analytics.utils.UtSdkTools;
import com.youku.analytics.utils.VVHelper;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.nobelsdk.NobelManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsAgent {

    /**
     * Read by the isUTLogEnable callback. initUTSDK's parameter of the same name shadows this
     * field and never assigns it, so setUTDebug is the one place that changes it.
     */
    private static boolean mIsUtDebug = false;

    public static void setUTDebug(boolean enable) {
        mIsUtDebug = enable;
    }

    /**
     * Same effect as setDebugMode: it switches the Log helper's debug output.
     */
    public static void setAnalytisDebug(boolean enable) {
        Log.setDebug(enable);
    }

    /**
     * 初始化：注册网络连接状态监听广播，并保存设备信息
     *
     * @param context
     * @param arg_appName 如:优酷播放器则为youku
     * @param arg_pid     pid
     */
    public static void unionInit(Context context,
                                 String arg_appName,
                                 String arg_pid) {
        // A null context skips all setup, leaves Device.appname and Device.pid unchanged, and logs
        // the failure.
        if (context != null) {
            Tools.setContext(context);
            Log.i("添加对监听网络连接状态改变的注册");
            Tools.registerConnectionChangeReceiver();// 注册系统广播
            Tools.getInitInfoForDevice(context);

            // assign to variable
            Device.appname = arg_appName;
            Device.pid = arg_pid;

            Log.d("测试模式开启，打印初始化信息:");
            // The device info dump runs only when Log debug is enabled.
            if (Log.isDebugEnabled()) {
                Tools.printDeviceInfo();
            }
        } else {
            Log.e("input context can't be null.");
            Log.e("初始化失败");
        }
    }

    /**
     * 获取上一次MAP
     */
    public static HashMap<String, String> getLastControlArgsMap() {
        // Returns the map UtSdkTools holds for the last control click. utControlClick and
        // updateH5Args replace it.
        return UtSdkTools.getLastControlArgsMap();
    }

    /**
     * 进入新的页面，直接调用此方法 封装ut接口:进入页面
     *
     * @param aActivity
     * @param pageName
     * @param pageSpmCnt
     * @param map
     */
    public static void startSessionForUt(final Activity aActivity, final String pageName,
                                         final String pageSpmCnt, final Map<String, String> map) {
        if (Log.isDebugEnabled()) {
            Log.d("Youku_Analytics_UT", "测试utsdk页面埋点startSessionForUt");
            Log.d("Youku_Analytics_UT", "pageName:" + pageName);
            Log.d("Youku_Analytics_UT", "pageSpm:" + pageSpmCnt);
            if (map != null)
                Log.d("Youku_Analytics_UT", "map:" + map.toString());
        }
        // 合并两套埋新参数,把spm-cnt 和utparam-cnt 放入map中，通过updatePageProperties 把map设置为页面新的属性
        // 如果当前页面是activity 每次页面显示的时候，由于updatePageProperties 会把新的page properties 覆蓋老的数据，所以会用
        // 当前大保存的页面属性覆蓋到新的页面上

        // 如果页面是activity
        if (aActivity != null) {
            // Records the page name for VV tracking, then renames the activity's UT page before
            // its properties are read.
            UtSdkTools.setPageForVV(pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(aActivity, pageName);
            // The properties the tracker already holds for the activity are the base. Saved, spm
            // and map values are layered onto them. A null result starts from an empty map.
            Map<String, String> pageProperties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(aActivity);
            if (pageProperties == null)
                pageProperties = new HashMap<String, String>();

            // Saved intent properties are merged back only when the saved page name matches,
            // case-insensitively. For example, a first call with "Home" saves under
            // key_current_page_name. A later call with "home" then merges those properties in
            // before spm-cnt and map overwrite matching keys.
            if (!TextUtils.isEmpty(pageName) && pageName.equalsIgnoreCase(aActivity.getIntent().getStringExtra("key_current_page_name"))) {
                // 页面是当前页面
                setCurrentAcPageProperties(aActivity, pageProperties);
            }

            // An empty pageSpmCnt leaves any existing spm-cnt in place.
            if (!TextUtils.isEmpty(pageSpmCnt)) {
                pageProperties.put("spm-cnt", pageSpmCnt);
            }

            String utParamCnt = "";// 避免当前页面的utParamCnt 设置到其它页面上
            // utParamCnt stays empty when map is null or empty. If map has entries but no
            // utparam-cnt key, get returns null.
            if (map != null && map.size() > 0) {
                // map is copied in before utparam-cnt is removed, so pageProperties still holds
                // utparam-cnt. The removal also changes the caller's map.
                pageProperties.putAll(map);
                utParamCnt = map.get("utparam-cnt");
                map.remove("utparam-cnt");
            }
            // The intent copy is written from the fully merged set, minus spm-url, together with
            // this page name, so a later call for the same page can restore it.
            saveCurrentAcPageProperties(aActivity, pageProperties, pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(aActivity, pageProperties);
            UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(aActivity, utParamCnt);
        }
    }

    public static void setDebugMode(boolean debug) {
        Log.setDebug(debug);
    }

    public static void utControlClick(final String pageName, final String key, final Map<String, String> utctrl) {
        // Delegates to the HashMap overload; a HashMap is cast, any other map is copied.
        utControlClick(pageName, key, (utctrl == null || utctrl instanceof HashMap)
                ? (HashMap<String, String>) utctrl : new HashMap<String, String>(utctrl));
    }

    /**
     * Sends a control-click hit. arg1 is taken from utctrl's arg1 entry when present, otherwise
     * from key. A missing pageName or arg1 throws only in debuggable builds, where the catch below
     * prints the exception. In other builds no hit is sent.
     */
    public static void utControlClick(final String pageName, final String key, final HashMap<String, String> utctrl) {
        try {

            String itemId = key;
            if (TextUtils.isEmpty(pageName)) {
                if (Tools.isDebuggable()) {
                    throw new NullPointerException("pageName is null!!!请传入正确的pageName");
                }
            } else {
                // 如果map中包含arg1，则用它替换传入的arg1
                if (utctrl != null && utctrl.containsKey("arg1")) {
                    // Removing arg1 mutates the caller's map, so utctrl goes on without it.
                    itemId = utctrl.get("arg1");
                    utctrl.remove("arg1");
                }

                if (TextUtils.isEmpty(itemId)) {
                    if (Tools.isDebuggable()) {
                        throw new NullPointerException("arg1 is null!!!请传入正确的arg1");
                    }
                } else {
                    final UTHitBuilders.UTControlHitBuilder ut_builder = new UTHitBuilders.UTControlHitBuilder(
                            pageName,
                            itemId);

                    // NobelManager adds utparam data to the click arguments. The returned map, not
                    // utctrl, feeds the builder, the last-control record and the next-page
                    // properties.
                    final Map<String, String> sdkMap = NobelManager.getInstance().addUtparam(utctrl);
                    UtSdkTools.transferFromMap2Builder(sdkMap, ut_builder);
                    // 发送埋点

                    if (sdkMap != null) {
                        if (Log.isDebugEnabled()) {
                            Log.d("Youku_Analytics_UT", sdkMap.toString());
                        }
                    }
                    UTAnalytics.getInstance().getDefaultTracker().send(ut_builder.build());
                    // Stored before the next-page properties are set, because those are read back
                    // from UtSdkTools. This lets the next page carry this click's arguments.
                    // onCreate and onPlay later read the same record.
                    UtSdkTools.setLastControlArgsMap(sdkMap);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(UtSdkTools.getLastControlArgsMap());
                    // The next page's utparam comes from the utparam key of the Nobel-processed
                    // map.
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(sdkMap.get("utparam"));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (java.lang.Error error) {
            error.printStackTrace();
        }
    }


    /**
     * 发送自定义事件
     *
     * @param page
     * @param eventId
     * @param arg1
     * @param arg2
     * @param arg3
     * @param argMap
     */
    public static void utCustomEvent(String page, int eventId, String arg1, String arg2, String arg3,
                                     Map<String, String> argMap) {
        if (Log.isDebugEnabled()) {
            Log.d("Youku_Analytics_UT", "utCustomEvent");
            Log.d("Youku_Analytics_UT", "aPage:" + page);
            Log.d("Youku_Analytics_UT", "aEventId:" + eventId);
            Log.d("Youku_Analytics_UT", "aArg1:" + arg1);
            Log.d("Youku_Analytics_UT", "aArg2:" + arg2);
            Log.d("Youku_Analytics_UT", "aArg3:" + arg3);
            if (argMap != null) {
                Log.d("Youku_Analytics_UT", "aHitMap:" + argMap.toString());
            }
        }
        try {
            // 12009事件不再发送
            if (eventId == 12009) {
                Log.e("不再发送12009事件");
                return;
            } // 2201事件删除arg1
            else if (eventId == 2201 && argMap != null && argMap.containsKey("arg1")) {
                argMap.remove("arg1");
            }

            // Event ids that VVHelper recognises go through its own tracker and return without
            // sending the generic custom hit below. Event 12009 has already returned before this
            // check.
            if (VVHelper.getInstance().isVVEvent(eventId)){
                VVHelper.getInstance().sendVVTracker(page, eventId, arg1, arg2, arg3, argMap);
                return;
            }

            // All other events are sent as one custom hit carrying the page, id, three args and
            // argMap.
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(page, eventId, arg1, arg2,
                    arg3, argMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(ex.getLocalizedMessage());
        } catch (java.lang.Error error) {
            error.printStackTrace();
        }
    }

    /**
     * userAgent is only logged. Setup continues as unionInit, with the arguments reordered to
     * (context, appName, pid).
     */
    public static void init(Context context, String userAgent, String pid, String appName) {
        Log.d("*********************初始化统计sdk:*********************");
        Log.d("userAgent:" + userAgent);
        Log.d("pid:" + pid);
        Log.d("appName:" + appName);
        unionInit(context, appName, pid);
    }


    /**
     * 初始化UT SDK
     *
     * @param application Application
     * @param context     Context 上下文
     * @param mIsUtDebug  是否调试模式
     * @param aAppKey     AppKey
     * @param channelId   UT渠道号
     * @param aPId        pid
     */
    public static void initUTSDK(final Application application, final Context context,
                                 final boolean mIsUtDebug, final String aAppKey,
                                 final String channelId, final String aPId
    ) {
        // Steps run in this order: set the context, turn off UT automatic page tracking, register
        // the application callback, set pid as a global property, then start the tracker manager
        // and load the config. An exception or error at any step is logged, and the steps after it
        // are skipped.
        try {
            Tools.setContext(application);
            // With automatic page tracking off, pages are reported through the explicit pageAppear
            // and pageDisAppear calls.
            UTAnalytics.getInstance().turnOffAutoPageTrack();
            setAppApplicationInstance(application, context, mIsUtDebug, aAppKey, channelId);

            // Attaches pid to the default tracker as a global property.
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("pid", aPId);

            // 如果是可debuggable状态，则打开utdid出实时预览数
            if (Tools.isDebuggable()) {
                // In debuggable builds, real-time validation opens when the stored
                // key_setting_utdid_debug_state preference equals YES, ignoring case.
                // AnalyticsSettingActivity writes that value.
                final Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String state = StorageTools.getHeaderPreference(
                                context, "key_setting_utdid_debug_state");
                        if ("YES".equalsIgnoreCase(state)) {
                            UtSdkTools.openRealTimeValidation(context);
                        }
                    }
                });
                t.run();
            }

            YKTrackerManager.getInstance().init(application, mIsUtDebug);
            // Tracker data from YKTrackerManager is committed through YKTrackDataCommitImpl.
            YKTrackerManager.getInstance().setCommitImpl(new YKTrackDataCommitImpl());
            //加载orange配置
            VVHelper.getInstance().getOrangeConfig();


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("initUTSDK().isUtEnabled().Exception:" + e);
        } catch (java.lang.Error error) {
            error.printStackTrace();
            Log.d("initUTSDK().isUtEnabled().Error:" + error);
        }
    }

    /**
     * The registered IUTApplication reports the app version from Tools and the channel passed in.
     * It signs requests with the app key and an empty auth code, and takes logging from the static
     * field. It returns no crash listener and disables UT's crash handler.
     */
    private static void setAppApplicationInstance(Application application, final Context context, final boolean mIsUtDebug,
                                                  final String aAppKey, final String channelId) {
        Log.d("initUTSDK().context:" + context);
        UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {

            @Override
            public String getUTAppVersion() {
                String getAppVersionName = Tools.getVersionName();
                Log.d("getUTAppVersion().getAppVersionName:" + getAppVersionName);
                return getAppVersionName;
            }

            @Override
            public String getUTChannel() {
                Log.d("getUTChannel.channelId:" + channelId);
                return channelId;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                Log.d("getUTRequestAuthInstance");
                String authCode = "";
                return new UTSecurityThridRequestAuthentication(aAppKey, authCode);
            }

            @Override
            public boolean isUTLogEnable() {
                // Qualified with the class name because the mIsUtDebug parameter would otherwise
                // shadow the field.
                return AnalyticsAgent.mIsUtDebug;
            }

            @Override
            public boolean isAliyunOsSystem() {
                Log.d("isAliyunOsSystem");
                return false;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                Log.d("getUTCrashCraughtListener");
                return null;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                Log.d("isUTCrashHandlerDisable");
                return true;
            }
        });
    }

    /**
     * 用上一次控件埋点的数据初始化vv埋点数据
     */
    public static void onCreate(UtVVTrackInterface aUtVVTrackInterface) {
        // Copies five fields from the last recorded control click, fetching the map again for each
        // one. A key the map lacks gives that field null.
        aUtVVTrackInterface.setSpm_urlForVV(UtSdkTools.getLastControlArgsMap().get("spm-url"));
        aUtVVTrackInterface.setTrack_info_urlForVV(UtSdkTools.getLastControlArgsMap().get("track_info"));
        aUtVVTrackInterface.setScgid(UtSdkTools.getLastControlArgsMap().get("scg_id"));
        aUtVVTrackInterface.setScm(UtSdkTools.getLastControlArgsMap().get("scm"));
        aUtVVTrackInterface.setUtParamUrl(UtSdkTools.getLastControlArgsMap().get("utparam-url"));
    }

    /**
     * Activity resume时，初始化vvlink字段
     */
    public static void onResume(UtVVTrackInterface aUtVVTrackInterface, Object aPageObject) {
        // vvlink in the page properties, written by updateVVlink, is copied only when the
        // interface has none yet. An existing vvlink is never overwritten here.
        Map<String, String> currentPageProperties =
                UTAnalytics.getInstance().getDefaultTracker().getPageProperties(aPageObject);
        if (currentPageProperties != null
                && !TextUtils.isEmpty(currentPageProperties.get("vvlink"))
                && TextUtils.isEmpty(aUtVVTrackInterface.getVvlink())) {
            if (Log.isDebugEnabled()) {
                Log.d("Youku_Analytics_UT", "currentPageProperties.get(\"vvlink\"):" + currentPageProperties.get("vvlink"));
            }
            aUtVVTrackInterface.setVvlink(currentPageProperties.get("vvlink"));
        }
    }

    /**
     * 视频播放
     */
    public static void onPlay(UtVVTrackInterface aUtVVTrackInterface, boolean isAutoPlay) {
        if (Log.isDebugEnabled()) {
            Log.d("Youku_Analytics_UT", "onPlay接口,isAuto:" + isAutoPlay);
        }
        // The previous-to-last control map gets the current vvlink before it is handed to the
        // interface. It therefore records the link in effect before this play.
        UtSdkTools.getPreLastControlArgsMap().put("vvlink", aUtVVTrackInterface.getVvlink());
        // 把上上次的UtSdkTools.getLastControlArgsMap()设置给UtVVTrackInterface。
        aUtVVTrackInterface.setLastControlArgsMap(UtSdkTools.getPreLastControlArgsMap());
        if (!isAutoPlay) {// 如果点击播放，则把上一次UI埋点的字段更新到UtVVTrackInterface中；自动播放，则和上次播放相一直，也需要把UI埋点的字段保留
            if (Log.isDebugEnabled()) {
                Log.d("Youku_Analytics_UT", "onPlay接口,UtSdkTools.getLastControlArgsMap().get(\"spm-url\"):"
                        + UtSdkTools.getLastControlArgsMap().get("spm-url"));
            }
            aUtVVTrackInterface.setSpm_urlForVV(UtSdkTools.getLastControlArgsMap().get("spm-url"));
            // A manual play clears vvlink. The earlier value survives in the map set above.
            aUtVVTrackInterface.setVvlink("");
            aUtVVTrackInterface.setTrack_info_urlForVV(UtSdkTools.getLastControlArgsMap().get("track_info"));
            aUtVVTrackInterface.setScgid(UtSdkTools.getLastControlArgsMap().get("scg_id"));
            aUtVVTrackInterface.setScm(UtSdkTools.getLastControlArgsMap().get("scm"));
            aUtVVTrackInterface.setUtParamUrl(UtSdkTools.getLastControlArgsMap().get("utparam-url"));
        }

    }

    /**
     * 视频播放，点击播放时使用传入map中的ut信息，而不是UtSdkTools.getLastControlArgsMap()
     */
    public static void onPlay(UtVVTrackInterface aUtVVTrackInterface, boolean isAutoPlay,
                              Map<String, String> map) {
        // Unlike the other overload, the keys read here are spm and utparam, not spm-url and
        // utparam-url. map is read only for a manual play and must be non-null then.
        UtSdkTools.getPreLastControlArgsMap().put("vvlink", aUtVVTrackInterface.getVvlink());
        // 把上上次的UtSdkTools.getLastControlArgsMap()设置给UtVVTrackInterface。
        aUtVVTrackInterface.setLastControlArgsMap(UtSdkTools.getPreLastControlArgsMap());
        if (!isAutoPlay) {// 如果点击播放，则把传入的UI埋点字段更新到UtVVTrackInterface中
            aUtVVTrackInterface.setSpm_urlForVV(map.get("spm"));
            aUtVVTrackInterface.setVvlink("");
            aUtVVTrackInterface.setTrack_info_urlForVV(map.get("track_info"));
            aUtVVTrackInterface.setScgid(map.get("scg_id"));
            aUtVVTrackInterface.setScm(map.get("scm"));
            aUtVVTrackInterface.setUtParamUrl(map.get("utparam"));
        }

    }

    /**
     * Resets the six VV fields to empty strings. The last-control map that onPlay set on the
     * interface is left as it is.
     */
    public static void onDestroy(UtVVTrackInterface aUtVVTrackInterface) {
        aUtVVTrackInterface.setSpm_urlForVV("");
        aUtVVTrackInterface.setVvlink("");
        aUtVVTrackInterface.setTrack_info_urlForVV("");
        aUtVVTrackInterface.setScgid("");
        aUtVVTrackInterface.setScm("");
        aUtVVTrackInterface.setUtParamUrl("");
    }

    /**
     * 添加 vvlink子段
     */
    @Deprecated
    public static void addVvlink(Object activity, HashMap<String, String> utparam) {

    }

    /**
     * 继续上一次vvlink
     */
    @Deprecated
    public static void continueVVlink(Object activity) {

    }

    /**
     * 更新vvlink子段
     */
    public static void updateVVlink(Object activity, HashMap<String, String> utparam) {
        // utparam is turned into a JSON string under the single key vvlink and passed to
        // updatePageProperties, where onResume finds it. Any exception or error is swallowed.
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("vvlink", Tools.convertMapToJsonStr(utparam));
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        } catch (Exception ex) {

        } catch (java.lang.Error error) {
        }
    }

    /**
     * 清除vvlink子段
     */
    @Deprecated
    public static void clearVVlink(Object activity) {

    }

    /**
     * 更新H5链路
     *
     * @param targetUrl
     * @param sourceUrl
     */
    public static void updateH5Args(String targetUrl, String sourceUrl) {
        Log.e("targetUrl->" + targetUrl + "\nsourceUrl->" + sourceUrl);
        // An empty target URL is logged and changes nothing.
        if (TextUtils.isEmpty(targetUrl)) {
            Log.e("updateH5Args");
        } else {
            try {
                Uri uri = Uri.parse(targetUrl);
                String spm = uri.getQueryParameter("spm");
                // A URL without an spm parameter leaves the last control record untouched.
                if (!TextUtils.isEmpty(spm)) {
                    String scm = uri.getQueryParameter("scm");
                    String track_info = uri.getQueryParameter("track_info");
                    String utparam = uri.getQueryParameter("utparam");
                    // A missing track_info becomes an empty JSON object so h5url can still be
                    // added. For example, ?spm=a.b.c.d with sourceUrl s gives track_info
                    // {"h5url":"s"}. A track_info that is not valid JSON throws, and the catch
                    // below logs it.
                    if (TextUtils.isEmpty(track_info)) {
                        track_info = "{}";
                    }
                    JSONObject jo = new JSONObject(track_info);
                    jo.put("h5url", sourceUrl);

                    Map<String, String> map = new HashMap<String, String>(4);
                    // 如果是H5，就构造一份spm/scm之类的，更新下一个页面的属性
                    map.put("spm", spm);
                    map.put("scm", scm);
                    map.put("track_info", jo.toString());
                    map.put("utparam", utparam);
                    // Replaces the last control record the way a click would, so the next page and
                    // later onCreate/onPlay calls see the H5 link's spm, scm, track_info and
                    // utparam.
                    UtSdkTools.setLastControlArgsMap(map);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(UtSdkTools.getLastControlArgsMap());

                }
            } catch (Exception e) {
                Log.e("getQueryParameter error");
                e.printStackTrace();
            }
        }
    }

    public static void skipNextPageBack() {
        UTAnalytics.getInstance().getDefaultTracker().skipNextPageBack();
    }

    public static void pageAppear(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
    }

    /**
     * Before the tracker's own pageDisAppear, NobelManager adds utparam-cnt to the page
     * properties. A missing value falls back to {"abtest":"0"}. That value is stored in UtSdkTools
     * and written back as the page's utparam.
     */
    public static void pageDisAppear(Object page) {
        Map<String, String> map = UTAnalytics.getInstance().getDefaultTracker()
                .getPageProperties(page);
        map = NobelManager.getInstance().addUtparamCnt(map);
        String utparamCnt = map.get("utparam-cnt");
        if (TextUtils.isEmpty(utparamCnt)) {
            utparamCnt = "{\"abtest\":\"0\"}";
        }
        UtSdkTools.setUtparamCnt(utparamCnt);

        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, map);
        UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(page, utparamCnt);
        try {
            Log.d("pageDisAppear->" + map.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    public static void pageAppearDonotSkip(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(page);
    }

    public static void skipPage(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
    }

    /**
     * Unlike skipPage, this also records the page in PVHelper, so ignoreAutoPV reports it as
     * ignored.
     */
    public static void ignorePage(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
        PVHelper.getInstance().addSkipPage(page);
    }


    /**
     * Activities whose class is in the com.yunos.tvhelper. package are ignored outright. Others
     * are ignored only if ignorePage registered them.
     */
    public static boolean ignoreAutoPV(Activity activity) {
        boolean bIgnore;
        if (activity.getClass().getName().startsWith("com.yunos.tvhelper.")){
            bIgnore = true;
        }else {
            bIgnore = PVHelper.getInstance().isSkipPage(activity);
        }
        return bIgnore;
    }

    /**
     * @param activity
     * @param pageName
     * @param pageSpmCnt
     * @param map
     * @deprecated
     */
    @Deprecated
    public static void startSessionForUt(final Activity activity, final String pageName,
                                         final String pageSpmCnt, HashMap<String, String> map) {
        // The cast selects the Map overload, so the call does not recurse into this method.
        startSessionForUt(activity, pageName, pageSpmCnt, (Map<String, String>) map);
    }

    /**
     * 获取guid
     *
     * @param context
     * @deprecated
     */
    @Deprecated
    public static String unionGetGuid(Context context) {
        return Tools.getGUID(context);
    }

    /**
     * 从SDK中获取rguid
     *
     * @param context
     * @return
     */
    @Deprecated
    public static String unionGetRguid(Context context) {
        return Tools.getRGUID(context);
    }

    /**
     * 调用此方法，SDK会取消注册网络连接状态监听广播
     *
     * @deprecated
     */
    @Deprecated
    public static void unionOnClose() {
        // Counterpart to the receiver registration in unionInit.
        Tools.unregisterConnectionChangeReceiver();
    }

    /**
     * Has an empty body and does nothing with its arguments. The deprecated methods below work the
     * same way.
     */
    @Deprecated
    public static void pageClickWithSession(Context context,
                                            String page,
                                            String vid,
                                            String showID,
                                            String playCode,
                                            String aSession,
                                            String aPlayQuality,
                                            HashMap<String, String> map) {
    }

    @Deprecated
    public static void playContinue(Context context,
                                    String vid,
                                    String playcode,
                                    String userID) {
    }


    @Deprecated
    public static void trackExtendCustomEvent(Context context,
                                              String page,
                                              String arg1,
                                              String vid,
                                              String userID,
                                              HashMap<String, String> map) {
    }

    @Deprecated
    public static void onKillProcess(Context context,
                                     String userID) {
    }

    @Deprecated
    public static void pageClick(Context context,
                                 String page,
                                 String vid,
                                 String arg1,
                                 String aPlayQuality,
                                 String aSession,
                                 HashMap<String, String> map) {
    }

    @Deprecated
    private static void processPageClickForUt(String arg1, HashMap<String, String> map) {
    }


    /**
     * Stores a copy of map, minus spm-url, in the intent along with the page name that
     * startSessionForUt compares against. A null or empty map stores nothing, so a previously
     * saved name and properties remain.
     */
    private static void saveCurrentAcPageProperties(Activity page, Map<String, String> map, String pageName) {
        if (map != null && map.size() != 0) {
            Map<String, String> copyMap = new HashMap<String, String>(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!entry.getKey().equals("spm-url")) {
                    copyMap.put(entry.getKey(), entry.getValue());
                }
            }
            SerializableMap m = new SerializableMap();
            m.setMap(copyMap);
            page.getIntent().putExtra("key_current_page_properties", m);
            page.getIntent().putExtra("key_current_page_name", pageName);
        }
    }

    /**
     * Saved properties are put into map and overwrite equal keys. startSessionForUt then puts
     * spm-cnt and the caller's map on top of them.
     */
    private static void setCurrentAcPageProperties(Activity page, Map<String, String> map) {
        if (page.getIntent() != null && page.getIntent().getSerializableExtra("key_current_page_properties") != null) {
            SerializableMap serializableMap = ((SerializableMap) page.getIntent().getSerializableExtra("key_current_page_properties"));
            Map<String, String> properties = serializableMap.getMap();
            map.putAll(properties);
        }
    }

}
