/*
 * Reports success and failure monitor points to AppMonitor's Alarm channel under one fixed module
 * name, through a lazily created shared instance. Each commit call builds a task and posts it to
 * the widget engine's render-manager worker thread, so the caller's thread does no report work. On
 * that worker thread, the task builds one comma-separated key=value string from the logged-in
 * user's nickname and uid, the non-empty extension entries and the message. The three-argument and
 * two-argument overloads delegate with a null map.
 */
package com.youku.live.dsl.alarm;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.youku.live.widgets.WidgetSDKEngine;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;

import java.util.Map;
import java.util.Set;

public class IYoukuLiveAlarmImp implements IYoukuLiveAlarm {

    /**
     * Passed as the module argument of every AppMonitor commit, so all points from this class are
     * grouped under it.
     */
    private final static String MODULE_NAME = "YoukuLiveAlarm";

    private static IYoukuLiveAlarm sInstance = null;
    /**
     * The fast path returns an existing instance without locking. The second check inside the lock
     * means two racing first callers still create only one instance.
     */
    public static IYoukuLiveAlarm getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (IYoukuLiveAlarm.class) {
            if (sInstance == null) {
                sInstance = new IYoukuLiveAlarmImp();
            }
        }
        return sInstance;
    }

    @Override
    public void commitFail(String monitorPoint, String errCode, String errMsg) {
        // A null map skips the extension loop, so only user fields and msg are reported.
        commitFail(monitorPoint, errCode, errMsg, null);
    }

    @Override
    public void commitFail(String monitorPoint, String errCode, String errMsg, Map<String, String> extendMap) {
        // Map, user lookup and string building all happen when the worker runs. User info is read
        // at that moment, and changes the caller makes to extendMap before then are included.
        Runnable interactRunnable = new Runnable() {
            @Override
            public void run() {
                StringBuilder extArgBuilder = new StringBuilder();
                // Every later pair is appended with a leading comma, so the string always starts
                // with this fixed pair. For example, user A with uid 7, map {room=12} and errMsg
                // "timeout" give "null=null,nickname=A,uid=7,room=12,msg=timeout".
                extArgBuilder.append("null=null");
                // When no user info is returned, nickname and uid are left out entirely.
                UserInfo userInfo = Passport.getUserInfo();
                if (userInfo != null) {
                    extArgBuilder.append(",nickname=").append(userInfo.mNickName);
                    extArgBuilder.append(",uid=").append(userInfo.mUid);
                }
                if (extendMap != null) {
                    Set<Map.Entry<String, String>> set = extendMap.entrySet();
                    for (Map.Entry<String, String> entry : set) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Entries whose key or value is null or empty are dropped rather than
                        // written as "k=" or "=v".
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            extArgBuilder.append(",");
                            extArgBuilder.append(key).append("=").append(value);
                        }
                    }
                }
                // A null errMsg is written as "msg=null". The same text is also passed separately
                // to commitFail.
                extArgBuilder.append(",msg=").append(errMsg);

                String extArg = extArgBuilder.toString();
                AppMonitor.Alarm.commitFail(MODULE_NAME, monitorPoint, extArg, errCode, errMsg);
            }
        };

        WidgetSDKEngine.getInstance().getRenderMananger().postOnWorkerThread(interactRunnable);
    }

    @Override
    public void commitSuccess(String monitorPoint, String msg) {
        commitSuccess(monitorPoint, msg, null);
    }

    @Override
    public void commitSuccess(String monitorPoint, String msg, Map<String, String> extendMap) {
        Runnable interactRunnable = new Runnable() {
            @Override
            public void run() {
                StringBuilder extArgBuilder = new StringBuilder();
                // Builds the same string as commitFail, but the success report carries no error
                // code or separate message.
                extArgBuilder.append("null=null");
                UserInfo userInfo = Passport.getUserInfo();
                if (userInfo != null) {
                    extArgBuilder.append(",nickname=").append(userInfo.mNickName);
                    extArgBuilder.append(",uid=").append(userInfo.mUid);
                }
                if (extendMap != null) {
                    Set<Map.Entry<String, String>> set = extendMap.entrySet();
                    for (Map.Entry<String, String> entry : set) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            extArgBuilder.append(",");
                            extArgBuilder.append(key).append("=").append(value);
                        }
                    }
                }
                extArgBuilder.append(",msg=").append(msg);

                String extArg = extArgBuilder.toString();
                AppMonitor.Alarm.commitSuccess(MODULE_NAME, monitorPoint, extArg);
            }
        };

        WidgetSDKEngine.getInstance().getRenderMananger().postOnWorkerThread(interactRunnable);
    }
}
