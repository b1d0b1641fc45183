/*
 * Wraps the UT analytics SDK's default tracker in static helpers for page views, control clicks,
 * custom events, exposure tags and user accounts. init must run first. It turns off automatic page
 * tracking, registers the Application, sets the guid, rguid and pid global properties, and only
 * then sets the isInitialize flag; most helpers check this flag and do nothing until it is set.
 * The static mLastSpm links pages together: a click that carries an spm stores it, later clicks
 * send it as spm_url, and leaving a page passes it into the next page's properties. Most outgoing
 * maps also get the ABTestBuckets code from SharedPreferencesUtil.
 */
package com.youku.garbeto.baselib.appmonitor.ut;

import com.youku.laifeng.baselib.appmonitor.ut.UTSdkTools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ut.device.UTDevice;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageStatus;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.ut.mini.internal.UTTeamWork;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.garbeto.baseutil.utils.DateTimeUtils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.utils.SecurityMD5;
import com.youku.youkulive.utils.ChannelUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UTAgent {
    public static final String TAG = UTManager.class.getSimpleName();
    /**
     * Gate for nearly every SDK call below; nothing shown here ever sets it back to false.
     */
    private static boolean isInitialize = false;
    /**
     * Holds the last spm taken from a click map and is shared by all pages; it stays empty until
     * some click supplies one.
     */
    public static String mLastSpm = "";

    /**
     * guid and rguid become global properties only when they are non-empty, so an empty value
     * leaves any earlier property in place.
     */
    public static void init(final Application application, String guid, String rguid) {
        try {
            // 关闭sdk的自动pv埋点
            UTAnalytics.getInstance().turnOffAutoPageTrack();

            // 注册应用application实例
            setAppApplicationInstance(application);

            if (!TextUtils.isEmpty(guid)) {
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("guid", guid);
            }
            if (!TextUtils.isEmpty(rguid)) {
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("rguid", rguid);
            }
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("pid", "YOUR_PID");
            // Set last, so an exception in any earlier step is only logged and every gated method
            // stays a no-op.
            isInitialize = true;
        } catch (Exception e) {
            MyLog.e(TAG, "UT初始化失败");
        }
    }

    /**
     * 将一个Application实例主动注册给sdk(application)
     */
    private static void setAppApplicationInstance(final Application application) {
        // Supplies the SDK's app settings. The version comes from LFBaseWidget.mVersionName and
        // the channel from ChannelUtil.getCPS. SDK logging is off and the system is reported as
        // not Aliyun OS. Requests are signed by UTSecuritySDKRequestAuthentication with an app
        // key, and the SDK crash handler is disabled with no crash listener.
        UTAnalytics.getInstance().setAppApplicationInstance(
                application, new IUTApplication() {

                    @Override
                    public String getUTAppVersion() {
                        return LFBaseWidget.mVersionName;
                    }

                    @Override
                    public String getUTChannel() {
                        return ChannelUtil.getCPS(application);
                    }

                    @Override
                    public boolean isUTLogEnable() {
                        return false;
                    }

                    @Override
                    public boolean isAliyunOsSystem() {
                        return false;
                    }

                    @Override
                    public IUTRequestAuthentication getUTRequestAuthInstance() {
                        return new UTSecuritySDKRequestAuthentication("YOUR_UT_APP_KEY"/*在UT官网中申请的appkey*/);
                    }

                    @Override
                    public IUTCrashCaughtListner getUTCrashCraughtListener() {
                        return null;
                    }

                    @Override
                    public boolean isUTCrashHandlerDisable() {
                        return true;
                    }
                });
    }

    /**
     * 发送第一条
     */
    public static void sendFirstUt() {
        // Sends one custom hit on page "page" with event id 19999 and fixed arg strings, plus a
        // map holding the current time from getUTTimeString and the pid. Unlike utCustomEvent, it
        // adds no ABTestBuckets.
        if (isInitialize()) {
            Map<String, String> hits = new HashMap<String, String>();
            hits.put("time", getUTTimeString());
            hits.put("pid", "YOUR_PID");
            UTOriginalCustomHitBuilder utCustomHitBuilder = new UTOriginalCustomHitBuilder("page",
                    19999, "arg1", "arg2", "arg3", hits);
            UTAnalytics.getInstance().getDefaultTracker().send(utCustomHitBuilder.build());
        }
    }

    /**
     * @param isDebug 调试模式.
     *                true         => 开启
     *                false        => 关闭
     * @param debug_key 调试key.
     */
    @Deprecated
    public static void setDebugMode(boolean isDebug, String debug_key) {
        if (isInitialize()) {
            // 不要在线上版本中开启.
            if (isDebug) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("debug_api_url", "http://ut-debug.example/online/UploadRecords.do");
                map.put("debug_key", debug_key);
                UTTeamWork.getInstance().turnOnRealTimeDebug(map);
            }
        }
    }

    /**
     * 设置全局的property--》添加公共信息字段，如：memberId
     */
    public static void setGlobalProperty(String aKey, String aValue) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(aKey, aValue);
        }
    }

    /**
     * 移除setGlobalProperty集合中的某一条记录
     */
    public static void removeGlobalProperty(String aKey) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty(aKey);
        }
    }

    /**
     * 标记页面为WebView中的H5页面
     */
    public static void h5(Activity activity) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(activity, UTPageStatus.UT_H5_IN_WebView);
        }
    }

    /**
     * 页面离开
     */
    public static void skipPage(Activity activity) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
        }
    }

    /**
     * 页面不可见(暂时没用)
     */
    @Deprecated
    public static void pageDisAppear(Activity activity) {
        if (!isInitialize()) {
            return;
        }
    }

    /**
     * 控件击打事件
     *@param page 打点页面名称 not null
     *@param arg1 控件名称 not null
     *@param map 更多参数
     **/
    @Deprecated
    public static void utControlClick(String page, String arg1, HashMap<String, String> map) {
        if (isInitialize()) {
            try {
                // An empty page or control name returns before the map is touched or anything is
                // sent.
                if (TextUtils.isEmpty(page)) {
                    MyLog.d(TAG, "ut控件埋点,页面名称为空,不发送数据,返回.");
                    return;
                }
                if (TextUtils.isEmpty(arg1)) {
                    MyLog.d(TAG, "ut控件埋点,控件名称为空,不发送数据,返回.");
                    return;
                }

                // An spm in the map replaces mLastSpm first, so the spm_url below equals this
                // click's own spm; e.g. {"spm":"a.b.c.d"} sends spm_url "a.b.c.d". Without an spm,
                // spm_url carries the value stored by an earlier click, or "" if none.
                if (map != null && map.get("spm") != null) {
                    mLastSpm = map.get("spm");
                }

                // 点击也上报spm信息指向上一个页面的spm
                if (map != null) {
                    // The caller's map is changed in place; with a null map, no spm_url or
                    // ABTestBuckets is added.
                    map.put("spm_url", mLastSpm);
                    //添加ABTest参数
                    map.put("ABTestBuckets", SharedPreferencesUtil.getInstance().getABTestCode());
                }

                // 构造打点的builder
                UTHitBuilders.UTControlHitBuilder controlHitBuilder = new UTHitBuilders.UTControlHitBuilder(page, arg1);
                // 将hashMap中的数据全部put到controlHitBuilder中
                UTSdkTools.getInstance().transferFromMap2Builder(map, controlHitBuilder);
                // 打印发送的数据出来.
                UTSdkTools.getInstance().printUtControlData(page, arg1, null, controlHitBuilder);
                // 发送数据出去, 并设置下一个页面的属性信息.
                UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
                // The same map object, now holding spm_url and ABTestBuckets, becomes the property
                // set for the next page.
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException is caught here; other exceptions reach the caller.
                e.printStackTrace();
            }
        }
    }

    /**
     *@param page 打点页面名称 not null
     *@param arg1 控件名称 not null
     *@param map 更多参数
     **/
    public static void utControlClickSupportGalileo(String page, String arg1, HashMap<String, String> map) {
        if (isInitialize()) {
            // Strips the page prefix from arg1 before taking the normal click path; e.g. page
            // "Home" with arg1 "Home_share" sends "share".
            arg1 = arg1SupportGalileo(page, arg1);
            utControlClick(page, arg1, map);
        }
    }

    /**
     * 去掉arg1中"页面名_"的前缀
     */
    public static String arg1SupportGalileo(String page, String arg1) {
        // A null page makes the prefix "null_" through string concatenation. A null or empty arg1,
        // or one without the prefix, is returned unchanged; e.g. page "Home" with "HomeShare"
        // stays "HomeShare".
        String ptt = page + "_";
        if (!TextUtils.isEmpty(arg1) && arg1.startsWith(ptt)) {
            arg1 = arg1.substring(ptt.length(), arg1.length());
        }
        return arg1;
    }

    /**
     *@param page 打点页面名称 not null
     *@param arg1 控件名称 not null
     *@param spm 覆盖打点页面名称,推荐为每个模块自己定义. not null
     **/
    @Deprecated
    public static void utControlClick(String page, String arg1, String spm) {
        if (isInitialize()) {
            // Wraps the spm in a fresh map, so the map overload also records it as mLastSpm.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("spm", spm);
            utControlClick(page, arg1, map);
        }
    }

    /**
     *@param page 打点页面名称 not null
     *@param arg1 控件名称 not null
     *@param spm 覆盖打点页面名称,推荐为每个模块自己定义. not null
     *@param vid 视频id. maybe null
     *@param uid 用户id. maybe null
     *@param bid broadcast id. maybe null
     *@param scm SCM信息. maybe null
     **/
    @Deprecated
    public static void utControlClick(String page, String arg1, String spm, String vid, String uid, String bid, String scm) {
        if (isInitialize()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("spm", spm);
            // The optional ids are put only when non-empty, so the hit omits them instead of
            // carrying empty values.
            if (!TextUtils.isEmpty(vid)) {
                map.put("vid", vid);
            }
            if (!TextUtils.isEmpty(uid)) {
                map.put("uid", uid);
            }
            if (!TextUtils.isEmpty(bid)) {
                map.put("bid", bid);
            }
            if (!TextUtils.isEmpty(scm)) {
                map.put("scm", scm);
            }
            utControlClick(page, arg1, map);
        }
    }

    /**
     *字段的含义请查开发文档
     **/
    @Deprecated
    public static void utControlClick(String page, String arg1, String spm, String object_num) {
        if (isInitialize()) {
            HashMap<String, String> map = new HashMap<String, String>();
            // object_num is put even when it is null, since HashMap accepts null values.
            map.put("spm", spm);
            map.put("object_num", object_num);
            utControlClick(page, arg1, map);
        }
    }

    /**
     *字段的含义请查开发文档
     **/
    @Deprecated
    public static void utControlClick(String page, String arg1, String spm, String object_type, String object_id) {
        if (isInitialize()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("spm", spm);
            // Both object fields are put as given, including nulls.
            map.put("object_type", object_type);
            map.put("object_id", object_id);
            utControlClick(page, arg1, map);
        }
    }

    /**
     * 自定义打点发送方式--》自定义事件
     *@param aPage 打点页面名称 not null
     *@param aEventId 击中的eventID，类似ClickHit，ExposureHit的eventID not null
     *@param aArg1 产生该事件的控件名称(即有唯一的ID表示即可) maybe null
     *@param aArg2 maybe null
     *@param aArg3 maybe null
     *@param aHitMap 更多参数 maybe null
     **/
    public static void utCustomEvent(String aPage, int aEventId, String aArg1, String aArg2, String aArg3,
                                     Map<String, String> aHitMap) {
        if (isInitialize()) {
            // ABTestBuckets is added to the caller's own map; a null map is passed to the builder
            // as it is.
            if (aHitMap != null) {
                aHitMap.put("ABTestBuckets", SharedPreferencesUtil.getInstance().getABTestCode());
            }
            UTSdkTools.getInstance().printUtCustomData(aPage, aEventId, aArg1, aArg2, aArg3, aHitMap);
            UTOriginalCustomHitBuilder uTOriginalCustomHitBuilder = new UTOriginalCustomHitBuilder(aPage, aEventId,
                    aArg1, aArg2, aArg3, aHitMap);
            UTAnalytics.getInstance().getDefaultTracker().send(uTOriginalCustomHitBuilder.build());
        }
    }

    /**
     *@param spm_cnt 主机唯一id, 淘宝网统一规范: aa.bb.cc.dd 格式.not null. 推荐使用sdk规则,aa.PageName.0.0 maybe null
     *@param activity desc
     *@param pageName 手动指定打点页面名称, 如果为null, 则使用默认的页面名称. opt value
     *@param isEnter 是否进入页面
     **/
    public static void pvEvent(Activity activity, String pageName, String spm_cnt, boolean isEnter, boolean isFragment) {
        // Entering records a begin time for pageName, marks the page as visible, and then sets its
        // name and properties through startSessionForUt. Leaving first sets the next page's
        // spm_url through updateSpm and then marks this page as gone.
        if (isInitialize()) {
            // Fragments use pageAppearDonotSkip where activities use pageAppear; the other steps
            // are the same on both paths.
            if (isFragment) {
                if (isEnter) {
                    UTSdkTools.setPVBeginTime(pageName);
                    UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
                    startSessionForUt(activity, pageName, spm_cnt);
                } else {
                    // When UTSdkTools.isPVTimeLimit(pageName) is true, leaving returns before
                    // updateSpm, pageDisAppear and the log line.
                    if (UTSdkTools.isPVTimeLimit(pageName)) {
                        return;
                    }
                    updateSpm(activity);
                    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                }
            } else {
                if (isEnter) {
                    UTSdkTools.setPVBeginTime(pageName);
                    UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
                    startSessionForUt(activity, pageName, spm_cnt);
                } else {
                    if (UTSdkTools.isPVTimeLimit(pageName)) {
                        return;
                    }
                    updateSpm(activity);
                    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                }
            }
            // Logs on every initialized path except a leave cut short by the time limit.
            UTSdkTools.getInstance().printUtPVData(pageName, spm_cnt, isEnter, isFragment);
        }
    }

    /**
     * 添加spm编号,和启动session,关联spm页面的编号. 一些公共的显示在每个页面必须要显示的信息.
     *
     * Map格式如下：
     *   "spm_cnt" "MainSDKRequestId"  "ykUid"  "brand" "model"  "phoneOS" "screen" "apn" "SessionStartTime"
     *   "SessionRunTime" "lastPage" "networkType" "ABTestBuckets" "BroadcastID"  "abtest_id"
     *
     *   系统自带的有这些.程序员自己可以再添加.
     *
     *@param activity ut框架使用
     *@param spm_cnt  主机唯一id, 淘宝网统一规范: aa.bb.cc.dd 格式.not null. 推荐使用sdk规则,aa.pageName.				0.0 maybe null
     *@param pageName 手动指定打点页面名称, 如果为null, 则使用默认的页面名称. opt value
     * not null or null
     */
    private static void startSessionForUt(Activity activity, String pageName, String spm_cnt) {
        // Sets the page name, reads the page's current properties, adds spm_cnt when it is
        // non-empty and ABTestBuckets in every case, then writes the map back. A null property map
        // starts from an empty one.
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
            Map<String, String> map = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
            if (null == map) {
                map = new HashMap<String, String>();
            }
            if (!TextUtils.isEmpty(spm_cnt)) {
                map.put("spm_cnt", spm_cnt);
            }
            //添加ABTest参数
            map.put("ABTestBuckets", SharedPreferencesUtil.getInstance().getABTestCode());
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        }
    }

    /**
     * Uses the same read-merge-write as startSessionForUt: extend entries overwrite equal keys,
     * and a null or empty extend writes the current properties back unchanged.
     */
    public static void setExtraData(Activity activity, HashMap<String, String> extend) {
        if (isInitialize()) {
            Map<String, String> map = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
            if (null == map) {
                map = new HashMap<String, String>();
            }
            if (extend != null && extend.size() > 0) {
                map.putAll(extend);
            }
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        }
    }

    /**
     * 页面可见(暂时没用)
     */
    public static void utPageAppear(Activity activity) {
        // Calls pageAppear without a page name, unlike pvEvent, so the tracker's default name is
        // used.
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
        }
    }

    /**
     * 页面不可见
     */
    public static void utPageDisAppear(Activity activity) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    /**
     * 当前提供的方法必须在前页面一起使用才能生效.
     * 添加spm编号,和页面调用链关联.
     *@param activity ut框架使用
     */
    private static void updateSpm(Activity activity) {
        // Does nothing until some click has stored mLastSpm. After that, it sets spm_url and
        // ABTestBuckets on whichever page appears next.
        if (!isInitialize()) {
            return;
        }

        if (!TextUtils.isEmpty(mLastSpm)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("spm_url", mLastSpm);
            //添加ABTest参数
            map.put("ABTestBuckets", SharedPreferencesUtil.getInstance().getABTestCode());
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
        }
    }

    /**
     *当内聚或客户需要获取uID时，可直接调用UTSDK提供的uID申请接口。
     *@param aUsernick 昵称，最好不为空.
     **/
    public static void userRegister(String aUsernick) {
        if (isInitialize()) {
            UTAnalytics.getInstance().userRegister(aUsernick);
        }
    }

    /**
     * 用户信息更新
     *@param aUsernick 昵称，最好不为空.
     *@param aUserid   只能填写英文,数字,下划线的userid
     */
    public static void updateUserAccount(String aUsernick, String aUserid) {
        if (isInitialize()) {
            UTAnalytics.getInstance().updateUserAccount(aUsernick, aUserid);
        }
    }

    /**
     * 获取UTdid
     */
    public static String getUtdid(Context context) {
        // Not gated by isInitialize; returns "" when the SDK call throws.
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
     * 要求：yyyy-MM-dd HHmmss
     */
    public static String getUTTimeString() {
        // Calendar.MONTH counts from 0, hence the +1; March is 2 and passes 3 to timeFormat. Date
        // and time are separated by one space, while hour, minute and second are joined with no
        // separator.
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + DateTimeUtils.timeFormat((c.get(Calendar.MONTH) + 1)) + "-"
                + DateTimeUtils.timeFormat(c.get(Calendar.DATE)) + " "
                + DateTimeUtils.timeFormat(c.get(Calendar.HOUR_OF_DAY))
                + DateTimeUtils.timeFormat(c.get(Calendar.MINUTE))
                + DateTimeUtils.timeFormat(c.get(Calendar.SECOND));
    }

    public static String getPlaySid() {

        long times = System.currentTimeMillis();// 时间毫秒数
        // Math.random() is in [0,1), so (r*9+1)*100000 falls in [100000,1000000) and the cast
        // yields 100000 to 999999, always six digits; e.g. r=0.5 gives 550000.
        long numcode = (long) ((Math.random() * 9 + 1) * 100000);// 六位随机数
        String guid = Utils.getGUID();// 手机GUID
        // The millisecond time, the random number and the GUID are concatenated in that order and
        // hashed with SecurityMD5; the parts are logged before the hash is returned.
        String playsid = times + "" + numcode + "" + guid;
        String playsidMD5 = SecurityMD5.ToMD5(playsid);

        MyLog.d(TAG, "times= " + times);
        MyLog.d(TAG, "numcode= " + numcode);
        MyLog.d(TAG, "guid= " + guid);
        MyLog.d(TAG, "playsid= " + playsidMD5);

        return playsidMD5;
    }

    /* ****************************曝光接口****************************** */
    /**
     * 开始曝光, 只在本身对应的Activity执行, fragment慎用. 使用其它方式手动处理
     */
    public static boolean startExpoTrack(Activity activity) {
        // Returns false without calling the SDK when not initialized; otherwise it returns the
        // SDK's own result.
        return !isInitialize() ? false : UTTeamWork.getInstance().startExpoTrack(activity);
    }

    /**
     * 主动刷新所有的曝光类型埋点.注意在需要重新曝光时添加统计.sdk不会进行对比逻辑.
     */
    public static void refreshExposureData() {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().refreshExposureData();
        }
    }

    /**
     * 主动刷新所有的曝光类型埋点.注意在需要重新曝光时添加统计.sdk不会进行对比逻辑.
     * @param block
     */
    public static void refreshExposureData(String block) {
        // Narrows the refresh to one block; the ByViewId variant narrows it further to one view
        // inside that block.
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().refreshExposureData(block);
        }
    }

    /**
     * 主动刷新所有的曝光类型埋点.注意在需要重新曝光时添加统计.sdk不会进行对比逻辑.
     * @param block
     * @param viewId
     */
    public static void refreshExposureDataByViewId(String block, String viewId) {
        if (isInitialize()) {
            UTAnalytics.getInstance().getDefaultTracker().refreshExposureDataByViewId(block, viewId);
        }
    }

    /**
     * 给view设置tag属性
     * @param view
     * @param block
     * @param viewId
     * @param args
     */
    public static void setExposureTag(View view, String block, String viewId, Map<String, String> args) {
        if (isInitialize()) {
            // Before init this does nothing, so a view tagged then carries no exposure tag.
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, block, viewId, args);
        }
    }

    /**
     * True only after init has finished without an exception.
     */
    public static boolean isInitialize() {
        return isInitialize;
    }

}
