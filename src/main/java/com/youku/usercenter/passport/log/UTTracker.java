/*
 * Sends page, click, exposure and custom-event statistics to the UT analytics tracker. Static
 * fields shared across calls hold the login type code, the bind and login sources, and the last
 * clicked spm. Every report adds bindFrom and loginFrom when they are set. trackControlClick
 * records its spm, and the next pageDisappear hands it on as the following page's spm_url and then
 * clears it. Tracker exceptions are caught in every method, so statistics never break the caller.
 */
package com.youku.usercenter.passport.log;

import android.app.Activity;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.usercenter.passport.util.PassportLogger;

import java.util.HashMap;
import java.util.Map;

/**UT上报类
 */
public final class UTTracker {

    /**
     * Written by each control click and read and cleared by pageDisappear, so one click supplies
     * spm_url to at most one page transition.
     */
    private static String spmUrl;

    /**
     * Holds the numeric code from setLoginType as a string, or null.
     */
    private static String loginType;

    /**
     * Both sources stay set until replaced and are added to every report while non-empty.
     */
    private static String bindFrom;

    private static String loginFrom;

    /**
     * 设置登录方式
     * @param aLoginType
     */
    public static void setLoginType(String aLoginType) {
        if (!TextUtils.isEmpty(aLoginType)) {
            // The first matching prefix wins, and unmatched types fall back to 10. For example,
            // "qzone_x" gives 3, "huawei" gives 11 and "facebook" gives 10.
            int type = 10;
            if (aLoginType.startsWith("wechat")) {
                type = 1;
            } else if (aLoginType.startsWith("sina")) {
                type = 2;
            } else if (aLoginType.startsWith("qzone")) {
                type = 3;
            } else if (aLoginType.startsWith("passport_pwd")) {
                type = 4;
            } else if (aLoginType.startsWith("mobile_sms_code")) {
                type = 5;
            } else if (aLoginType.startsWith("taobao")) {
                type = 6;
            } else if (aLoginType.startsWith("alipay")) {
                type = 7;
            } else if (aLoginType.startsWith("quick_login")) {
                type = 8;
            } else if (aLoginType.startsWith("register")) {
                type = 9;
            } else if (aLoginType.startsWith("huawei")) {
                type = 11;
            }
            // Stored as text, for example type 1 becomes "1".
            loginType = String.valueOf(type);
        } else {
            // An empty or null type clears the code rather than mapping it to 10.
            loginType = null;
        }
    }

    public static String getLoginType() {
        return loginType;
    }

    /**
     * 更新页面名称和页面属性
     * @param aActivity 当前Activity对象
     * @param pageName 当前Activity页面Name
     * @param pageSpm String型，对应SPM参数
     * @param extend  当前Activity页面需要额外上报的自定义业务参数(eg:spm_cnt) 
     */
    public static void trackPageUpdate(Activity aActivity, String pageName, String pageSpm, HashMap<String, String> extend) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(aActivity, pageName);
            // spm_cnt and the source fields are added only when an spm is given. Otherwise the
            // extend map, possibly null, is passed through unchanged.
            if (!TextUtils.isEmpty(pageSpm)) {
                if (extend == null) {
                    extend = new HashMap<>();
                }
                // A caller's map is modified in place.
                extend.put("spm_cnt", pageSpm);
                addBindFrom(extend);
                addLoginFrom(extend);
            }
            // Failures are swallowed silently here, unlike the other methods, which print or log
            // them.
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(aActivity, extend);
        } catch (Throwable t) {

        }
    }

    /**
     * 跳过某页面
     * @param aPageObject 当前Activity对象
     */
    public static void skipPage(Object aPageObject) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(aPageObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 设置Activity入栈信息
     * @param aPageObject 需要统计的当前Activity对象
     */
    public static void pageAppear(Object aPageObject) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(aPageObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * 设置Activity出栈信息，并把上次点击的spm作为下一页面的spm_url
     * @param aPageObject 当前Activity对象
     */
    public static void pageDisappear(Object aPageObject) {
        try {
            // The spm of the last click becomes spm_url on the next page's properties, and is then
            // cleared so a later page does not inherit it.
            if (!TextUtils.isEmpty(spmUrl)) {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("spm_url", spmUrl);
                addBindFrom(properties);
                addLoginFrom(properties);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                spmUrl = null;
            }
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(aPageObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 控件点击统计
     * @param aPage 页面名称
     * @param aArg1 控件名称
     * @param aSpm spm参数
     */
    public static void trackPage(Activity aActivity, String aPageName, String aSpm, HashMap<String, String> aExtend) {
        trackPageUpdate(aActivity, aPageName, aSpm, aExtend);
    }

    public static void trackPageAppear(Activity aActivity, String aPageName, String aSpm, HashMap<String, String> aExtend) {
        trackPageUpdate(aActivity, aPageName, aSpm, aExtend);
    }

    public static void trackSimpleClick(String aPage, String aArg1, String aSpm) {
        trackClick(aPage, aArg1, aSpm);
    }

    public static void trackClickWithArgs(String aPage, String aControlName, String aSpm, HashMap<String, String> aArgs) {
        trackControlClick(aPage, aControlName, aSpm, aArgs);
    }

    public static void trackEvent(String aPage, String aEventName, String aSpm, HashMap<String, String> aArgs) {
        // A caller's map is reused and gains the "spm" key.
        HashMap<String, String> args = aArgs == null ? new HashMap<String, String>() : aArgs;
        args.put("spm", aSpm);
        trackCustomEvent(aPage, aEventName, args);
    }

    public static void trackClick(String aPage, String aArg1, String aSpm, HashMap<String, String> aArgs) {
        trackControlClick(aPage, aArg1, aSpm, aArgs);
    }

    public static void trackClick(String aPage, String aArg1, String aSpm) {
        trackControlClick(aPage, aArg1, aSpm, null);
    }

    /**
     * 控件点击统计，带额外参数
     * @param aControlName
     * @param aArgs
     */
    public static void trackControlClick(String aPage, String aControlName, String aSpm, HashMap<String, String> aArgs) {
        try {
            // Recorded before the send, so pageDisappear passes it on even if sending fails.
            spmUrl = aSpm;
            // 加上spm参数
            if (aArgs == null) {
                aArgs = new HashMap<>();
            }
            aArgs.put("spm", aSpm);
            addBindFrom(aArgs);
            addLoginFrom(aArgs);
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(aPage, aControlName);
            builder.setProperties(aArgs);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            PassportLogger.logError("UIClick Statistcis error");
        }
    }

    /**
     * Page为页面标签，控件名称为arg1，spm参数放在args 里面
     */
    public static void trackShown(String aPage, String aControlName, String aSpm) {
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("spm", aSpm);
            addBindFrom(args);
            addLoginFrom(args);
            // The control name goes in as arg1 and the spm goes in args; 2201 is passed through as
            // the event id.
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(aPage, 2201, aControlName, null, null, args);
            builder.setProperties(args);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            PassportLogger.logError("UIShown Statistcis error");
        }
    }

    /**自定义事件统计
     * @param aPageObject 页面名称
     * @param aControlName 控件名称
     * @param aExtend 额外自定义参数Map
     */
    public static void trackCustomEvent(String aPageObject, String aControlName, Map<String, String> aExtend) {
        try {
            // Both helpers accept a null map, which then reaches the builder unchanged.
            addBindFrom(aExtend);
            addLoginFrom(aExtend);
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(aControlName);
            builder.setEventPage(aPageObject);
            builder.setProperties(aExtend);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置绑定来源
     * @param aFrom
     */
    public static void setBindFrom(String aFrom) {
        bindFrom = aFrom;
    }

    /**
     * 设置登录来源
     * @param aFrom
     */
    public static void setLoginFrom(String aFrom) {
        loginFrom = aFrom;
    }

    /**
     * 添加登录来源信息
     * @param aArgs
     */
    private static void addLoginFrom(Map<String, String> aArgs) {
        // A source is added only when both it and the map are non-null and the source is
        // non-empty; an existing "loginFrom" key is overwritten.
        if (!TextUtils.isEmpty(loginFrom) && aArgs != null) {
            aArgs.put("loginFrom", loginFrom);
        }
    }

    /**
     * 添加绑定来源信息
     * @param aArgs
     */
    private static void addBindFrom(Map<String, String> aArgs) {
        if (!TextUtils.isEmpty(bindFrom) && aArgs != null) {
            aArgs.put("bindFrom", bindFrom);
        }
    }
}
