/*
 * Holds the timing and status of one Weex page and reports them as custom analytics events under a
 * fixed page name and event id. The page writes stage timestamps into the public fields and calls
 * UTWeex(info, type) at each stage. Events go out only when isWeexPage is set, and each type at
 * most once per instance through its FLAG_* field. Stage events report the time since the previous
 * stage, while the userback event reports every stage at once. The one-argument UTWeex with
 * getDiffTime offers a second userback form, and getUrl strips the query from a URL.
 */
package com.youku.weex.utils;

import android.text.TextUtils;

import com.youku.analytics.AnalyticsAgent;
import com.youku.phone.boot.task.BootMonitorTask;

import java.net.URLEncoder;
import java.util.HashMap;

public class UTWeexInfo {
    public static final String PAGE = "page_youkuweex";
    /**
     * The TYPE_* values select the branch in UTWeex(info, type); a type outside 1 to 7 sends
     * nothing.
     */
    public static final int EVENT_ID = 19999;
    public static final int TYPE_CREATE = 1;//创建
    public static final int TYPE_INIT = 2;//init完成
    public static final int TYPE_LOAD = 3;//加载网络
    public static final int TYPE_FINISH = 4;//渲染完成
    public static final int TYPE_ERROR = 5;//渲染失败
    public static final int TYPE_USERBACK = 6;//退出
    public static final int TYPE_FIRST_RENDER_TYPE = 7;//首次渲染方式
    public String url;
    public String referurl;
    public String usertype;//backtype, 0:物理按键，1:app内部点击返回按钮
    public String loadtype = "N";//normal 普通加载，preload 预加载
    /**
     * Timestamps share one unit with each other and, for starttime and appTime, with the app
     * attach start from BootMonitorInfo. getDiffTime treats a non-positive value as a stage that
     * never happened.
     */
    public long startTime = 0; //creatResume开始启动时间 (start)
    public long initialtime = 0; //页面初始化的时间 (init)
    public long loadtime = 0; //加载数据的时间 (load)
    public long renderingtime = 0; //渲染完成的时间 (finish)
    public long endtime = 0;
    public String linktype;
    /**
     * true is reported as coldLaunch, false as hotLaunch.
     */
    public boolean launchTyp = false;//冷启动/热启动
    public boolean isWeexPage = false;
    /**
     * Each flag starts true and is cleared after its event is sent, so repeated calls with the
     * same type on one instance send nothing; reporting again needs a new instance.
     */
    public boolean FLAG_CREATE = true;
    public boolean FLAG_INIT = true;
    public boolean FLAG_LOAD = true;
    public boolean FLAG_FINISH = true;
    public boolean FLAG_ERROR = true;
    public boolean FLAG_USERBACK = true;
    public boolean FLAG_FIRST_RENDER_TYPE = true;

    public String errorCode;// 错误码
    public String description;// 错误描述
    public boolean shouldDegrade;//是否降级
    public String firstRenderType;// 首次渲染方式
    public static final String RENDER_TYPE_ERROR_CALLBACK = "-1";
    public static final String RENDER_TYPE_BOOT = "1";
    public static final String RENDER_TYPE_SUCCESS_CALLBACK = "2";


    public static void UTWeex(UTWeexInfo info, int type) {
        if (null != info && info.isWeexPage) {
            try {
                HashMap<String, String> args = new HashMap<String, String>(16);

                // URLs are encoded with the one-argument URLEncoder.encode, which uses the
                // platform default charset. Any exception while building or sending the event is
                // printed and the event is dropped.
                args.put("url", URLEncoder.encode(info.url));
                args.put("referurl", URLEncoder.encode(info.referurl));
                if (info.launchTyp) {
                    args.put("launchType", "coldLaunch");
                } else {
                    args.put("launchType", "hotLaunch");
                }
                args.put("linktype", info.linktype);
                switch (type) {
                    case TYPE_CREATE:
                        if (info.FLAG_CREATE) {
                            //获取创建时间
                            args.put("starttime", String.valueOf(info.startTime - BootMonitorTask.BootMonitorInfo.getInstance().getAppAttachStart()));
                            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "pagecreate", "", "", args);
                            info.FLAG_CREATE = false;
                        }
                        break;
                    case TYPE_INIT:
                        if (info.FLAG_INIT) {
                            //获取初始化时间
                            args.put("inittime", String.valueOf(info.initialtime - info.startTime));
                            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "pageinit", "", "", args);
                            info.FLAG_INIT = false;
                        }
                        break;
                    case TYPE_LOAD:
                        //获取加载时间
                        if (info.FLAG_LOAD) {
                            args.put("loadtime", String.valueOf(info.loadtime - info.initialtime));
                            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "pageload", "", "", args);
                            info.FLAG_LOAD = false;
                        }
                        break;
                    case TYPE_FINISH:
                        //获取完成时间
                        if (info.FLAG_FINISH) {
                            args.put("finishtime", String.valueOf(info.renderingtime - info.loadtime));
                            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "pagefinish", "", "", args);
                            info.FLAG_FINISH = false;
                        }
                        break;
                    case TYPE_ERROR:
                        if (info.FLAG_ERROR) {
                            args.put("shouldDegrade", String.valueOf(info.shouldDegrade));
                            // failingUrl carries the raw url, unlike the encoded url key above.
                            args.put("failingUrl", info.url);
                            args.put("errorCode", info.errorCode);
                            args.put("description", info.description);
                            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "pageerror", "", "", args);
                            info.FLAG_ERROR = false;
                        }
                        break;
                    case TYPE_USERBACK:
                        if (info.FLAG_USERBACK) {
                            // Reads every timestamp at the time of the call, including backTime,
                            // which is endtime minus startTime; stages not yet recorded produce
                            // negative or odd durations.
                            args.put("usertype", info.usertype);
                            args.put("loadtype", info.loadtype);
                            //应用启动到页面创建的时间
                            args.put("appTime", String.valueOf(info.startTime - BootMonitorTask.BootMonitorInfo.getInstance().getAppAttachStart()));
                            //初始化耗时
                            args.put("inittime", String.valueOf(info.initialtime - info.startTime));
                            //加载耗时
                            args.put("loadtime", String.valueOf(info.loadtime - info.initialtime));
                            //渲染耗时
                            args.put("renderingtime", String.valueOf(info.renderingtime - info.loadtime));
                            //返回耗时
                            args.put("backTime", String.valueOf(info.endtime - info.startTime));
                            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "userback", "", "", args);
                            info.FLAG_USERBACK = false;
                        }
                        break;
                    case TYPE_FIRST_RENDER_TYPE:
                        if (info.FLAG_FIRST_RENDER_TYPE) {
                            args.put("dimension", "firstRenderType");
                            args.put("measure", info.firstRenderType);
                            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "youkuWeex", "", "", args);
                            info.FLAG_FIRST_RENDER_TYPE = false;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not gated by isWeexPage or any flag, so each call sends a userback event. All durations are
     * measured from startTime rather than from the previous stage, and the url is sent unencoded.
     */
    public static void UTWeex(UTWeexInfo info) {
        if (info != null) {
            HashMap<String, String> args = new HashMap<String, String>(16);
            //backtype, 点击物理键：0、点击返回按钮 ：1
            args.put("usertype", info.usertype);
            args.put("url", info.url);
            //preload 预加载， normal 普通加载
            args.put("loadtype", info.loadtype);
            //创建页面耗时，creatResume
            args.put("initialtime", getDiffTime(info.initialtime, info.startTime));
            //加载数据耗时
            args.put("loadtime", getDiffTime(info.loadtime, info.startTime));
            //渲染完成耗时
            args.put("renderingtime", getDiffTime(info.renderingtime, info.startTime));
            args.put("linktype", info.linktype);

            AnalyticsAgent.utCustomEvent(PAGE, EVENT_ID, "userback", "", "", args);
        }
    }

    /**
     * getDiffTime(1500, 1000) gives "500", and getDiffTime(0, 1000) gives "0" because a
     * non-positive time counts as unset.
     */
    public static String getDiffTime(long time, long baseTime) {
        String diffTime = "0";
        if (time > 0) {
            diffTime = String.valueOf(time - baseTime);
        }
        return diffTime;
    }

    public static String getUrl(String url) {
        try {
            String weex_url = "";
            if (!TextUtils.isEmpty(url)) {
                // Everything from the first "?" on is dropped: "page.js?a=1" gives "page.js", and
                // a URL without "?" is returned whole. Empty or null input, and any exception,
                // give "".
                int pos = url.indexOf("?");
                if (pos == -1) {
                    weex_url = url;
                } else {
                    weex_url = url.substring(0, pos);
                }
            }
            if (TextUtils.isEmpty(weex_url)) {
                weex_url = "";
            }

            return weex_url;
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }
}
