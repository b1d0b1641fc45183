/*
 * Initialises APM monitoring, in the main process only. It gathers device id, release app key,
 * version, build id, process name, TTID and channel into a map for OtherAppApmInitiator, adjusts
 * the page black and white lists and fragment flags, starts the hardware evaluator, and registers
 * a launch listener. When that listener sees launch type 0 with state 2, it schedules a 10-second
 * delayed copy of APM's "oldDeviceScore" preference into the app's own "device_score" preferences.
 */
package com.youku.phone.boot.task;

import android.content.Context;
import android.os.Handler;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.util.Log;

import com.alibaba.android.alpha.ExecuteThread;
import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.logger.Logger;
import com.taobao.monitor.impl.processor.launcher.PageList;
import com.taobao.tbdeviceevaluator.TBHardwareLauncher;
import com.youku.core.context.YoukuContext;
import com.youku.core.process.YoukuProcessUtil;
import com.youku.phone.ActivityWelcome;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.phone.prelaunch.CrashHandlerInitPreLauncher;
import com.youku.service.util.YoukuUtil;

import java.util.HashMap;

public final class APMTask extends BootTask {

    public APMTask(ExecuteThread executeThread) {
        super("APMTask", executeThread);
    }

    @Override
    public void run() {
        // The whole body sits inside this check, so in any other process run() returns with no
        // side effects.
        if (YoukuProcessUtil.isMainProcess()) {
            // Read once and reused both as appBuild and in the debug log below.
            final String bid = CrashHandlerInitPreLauncher.getMTLString(YkBootConstants.application, "build_id");
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceId", YkBootConstants.getUtdid()); // 使用UTDID
            params.put("onlineAppKey", YkKeyCenterConstant.getAppkeyRelease()); // 线上appKey
            params.put("appVersion", YoukuContext.getVersionName());
            params.put("appBuild", bid); // AndroidManifest中配置的build_id
            params.put("process", RuntimeVariables.sCurrentProcessName); // 当前进程名
            params.put("ttid", YoukuUtil.getTTID());
            params.put("channel", YkBootConstants.getPid());
            //初始化接口
            new OtherAppApmInitiator().init(YkBootConstants.application, params);


            //黑名单不做插桩
            PageList.addBlackPage(ActivityWelcome.class.getName());
            //白名单进行插桩
            PageList.addWhitePage("com.youku.v2.HomePageEntry");
            //支持Fragment
            DynamicConstants.needFragment = true;
            //支持弹窗Fragment
            DynamicConstants.needFragmentPop = true;
            // Debug builds print the values just sent to APM and switch on the APM Logger.
            if (YkBootConstants.isDebug) {
                Log.e("boot_debug", "YoukuContext.getVersionName():" + YoukuContext.getVersionName());
                Log.e("boot_debug", "RuntimeVariables.sCurrentProcessName:" + RuntimeVariables.sCurrentProcessName);
                Log.e("boot_debug", "YoukuUtil.getTTID():" + YoukuUtil.getTTID());
                Log.e("boot_debug", "bid:" + bid);
                Log.e("boot_debug", "UTDevice.getUtdid(YoukuContext.getApplicationContext()):" + YkBootConstants.getUtdid());
                Log.e("boot_debug", "Profile.getPid(YoukuContext.getApplicationContext()):" + YkBootConstants.getPid());
                Logger.setDebug(true);
            }
            TBHardwareLauncher hardwareLauncher = new TBHardwareLauncher();
            hardwareLauncher.init(YkBootConstants.application, null);


            // Each run() in the main process registers one more listener; the callback returns
            // early for every pair except launchType 0 with currentLaunchState 2.
            ApmManager.addAppLaunchListener(new Apm.OnAppLaunchListener() {
                @Override
                public void onLaunchChanged(int launchType, int currentLaunchState) {
                    if (launchType != 0 || currentLaunchState != 2) {
                        return;
                    }
                    // 启动完成10秒后保存设备评分
                    Handler handler = new Handler();
                    // new Handler() binds to the Looper of the thread running the callback, and
                    // the runnable fires there 10000 ms, that is 10 seconds, later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // -1 is the default for a missing key, so a score is copied only when
                            // one is stored; for example a stored 75 is written as
                            // device_score=75, while an absent key writes nothing.
                            int deviceScore = ApmManager.getAppPreferences().getInt("oldDeviceScore", -1);
                            if (deviceScore != -1) {
                                // apply() writes asynchronously, so the value may not yet be
                                // on disk when the log line prints.
                                YoukuContext.getApplicationContext().getSharedPreferences("device_score", Context.MODE_PRIVATE)
                                        .edit().putInt("device_score", deviceScore).apply();
                                Log.d("APMTask", "store device score: " + deviceScore);
                            }
                        }
                    }, 10000);
                }
            });
        }
    }
}
