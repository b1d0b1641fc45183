/*
 * Initialises the main process. On the calling thread, onCreate runs a fixed sequence of SDK
 * initialisers (SecurityGuard, Accs, Aus, TLog, Mtop, Orange, CrashReport, UT, update, image,
 * ZCache, WindVane and Weex), then login, routing, analytics and privacy. It then starts LiveSDK,
 * Arch, AilpSDK, DagoSDK and the IM SDK on a separate thread and configures APM. Boot marks in
 * YKLiveApplication.BOOT_MARKS bracket most of the main-thread work. Helper methods set file
 * directory names and HTTP request logging, and on Android P and later they set a flag on
 * ActivityThread by reflection.
 */
package com.youku.youkulive.lifecycle.process;

import android.app.Application;
import android.os.Build;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.alibaba.wireless.aliprivacyext.AliPrivacy;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;
import com.youku.laifeng.baselib.utils.LFFilePathUtils;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.arch.Arch;
import com.youku.live.livesdk.LiveSDK;
import com.youku.live.livesdk.ailp.AilpSDK;
import com.youku.live.livesdk.dago.DagoSDK;
import com.youku.live.resource.YKLResourcesCacheManager;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.util.SharedHelper;
import com.youku.messagecenter.util.UIUtil;
import com.youku.yktalk.sdk.base.core.IMSDKInitManager;
import com.youku.youkulive.application.router.Router;
import com.youku.youkulive.foundation.accs.AccsConfig;
import com.youku.youkulive.foundation.analytics.AnalyticsConfig;
import com.youku.youkulive.foundation.crashreport.CrashReportInitConfig;
import com.youku.youkulive.foundation.image.PhenixInitConfig;
import com.youku.youkulive.foundation.mtop.MtopInitConfig;
import com.youku.youkulive.foundation.orange.OrangeInitConfig;
import com.youku.youkulive.foundation.securityguard.SecurityGuardInitConfig;
import com.youku.youkulive.foundation.tlog.TLogInitConfig;
import com.youku.youkulive.foundation.update.UpdateConfig;
import com.youku.youkulive.foundation.uploader.AusConfigCenter;
import com.youku.youkulive.foundation.ut.UtAnalysisInitConfig;
import com.youku.youkulive.foundation.web.WindVaneConfig;
import com.youku.youkulive.foundation.weex.AliWeexConfig;
import com.youku.youkulive.foundation.weex.WeexConfig;
import com.youku.youkulive.foundation.zcache.ZCacheConfig;
import com.youku.youkulive.lifecycle.YKLiveApplication;
import com.youku.youkulive.log.LogServiceImpl;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.serviceimpl.YKLImageLoader;
import com.youku.youkulive.serviceimpl.YKLiveServiceImpl;
import com.youku.youkulive.utils.AppContextUtils;
import com.youku.youkulive.utils.ChannelUtil;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.SharedPreferenceUtil;
import com.youku.youkulive.weex.YKLSWeex;
import com.youku.youkulive.weex.YKLWeex;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class MainProcess extends YKLiveProcess {
    public final static String TAG = "YoukuLive";

    MainProcess(Application app, String name) {
        super(app, name);
    }

    @Override
    protected void onCreate() {
        // If BOOT_MARKS is empty at this point, bootMark starts a new run with Boot-START instead
        // of adding to the application's marks.
        YKLiveApplication.bootMark("MainProcess_onCreate-START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            closeAndroidPDialog();
        }
        // This runs first, so any later step that reads through SharedPreferenceUtil finds it
        // initialised.
        SharedPreferenceUtil.getInstance().init(this.mApp);
        MyLog.d(TAG, "-----------------------------------");
        MyLog.d(TAG, "-- 无线保镖初始化");
        SecurityGuardInitConfig.initSecurityGuard(this.mApp);
        MyLog.d(TAG, "-- 无线保镖初始化完成");
        MyLog.d(TAG, "-----------------------------------");
        // Directory names are set here, before Accs and the later SDKs, so any of them that ask
        // LFFilePathUtils for a path get the custom names.
        this.initFileDir();

        MyLog.d(TAG, "-- Accs初始化");
        AccsConfig.initAccs(this.mApp);
        MyLog.d(TAG, "-- Accs初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        MyLog.d(TAG, "-- Aus初始化");
        AusConfigCenter.getInstance().initUploader(this.mApp);
        MyLog.d(TAG, "-- Aus初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        MyLog.d(TAG, "-- Tlog初始化");
        TLogInitConfig.initTLog(mApp);
        MyLog.d(TAG, "-- Tlog初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        MyLog.d(TAG, "-- Mtop初始化");
        MtopInitConfig.initMtop(this.mApp);
        MyLog.d(TAG, "-- Mtop初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        //orange initialize
        OrangeInitConfig.initOrange(this.mApp);

        MyLog.d(TAG, "-- CrashReport初始化");
        CrashReportInitConfig.initCrashReport(this.mApp);
        MyLog.d(TAG, "-- CrashReport初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        MyLog.d(TAG, "-- UT初始化");
        UtAnalysisInitConfig.initUt(this.mApp);
        MyLog.d(TAG, "-- UT初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        MyLog.d(TAG, "-- YoukuLiveService初始化");
        YKLiveServiceImpl.init(this.mApp);
        MyLog.d(TAG, "-- YoukuLiveService初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        //update
        MyLog.d(TAG, "-- UpdateSdk初始化");
        UpdateConfig.initUpdateSdk(mApp);
        MyLog.d(TAG, "-- UpdateSdk初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        MyLog.setLogService(new LogServiceImpl());
        PhenixInitConfig.initPhenixConfig(this.mApp);
        AILPImageLoader.setImageLoader(new YKLImageLoader());
        ZCacheConfig.initZCache(mApp);

        WindVaneConfig.initWindVaneConfig(this.mApp);
        WeexConfig.initWeexConfig(this.mApp);
        AliWeexConfig.initAliWeexConfig(this.mApp);
        // Weex registration failures are caught and logged so login, router and the later steps still run.
        // Only Exception is caught; an Error still propagates.
        try {
            YKLWeex.registerAll();
            YKLSWeex.registerAll();
        } catch (Exception e) {
            MyLog.d(TAG, "-- Weex register failed: " + e);
            e.printStackTrace();
        }
        this.initLFHttpClient();
        LFLoginManager.getInstance().init(this.mApp);
        Router.getInstance().registerEvent();

        // The END mark comes before the analytics, privacy, background-thread and APM steps, so
        // boot timing leaves them out.
        YKLiveApplication.bootMark("MainProcess_onCreate-END");

        // RuntimeVariables and YKLResourcesCacheManager receive the application only here, so any
        // earlier step that reads them still sees their previous values.
        RuntimeVariables.androidApplication = this.mApp;
        YKLResourcesCacheManager.context = this.mApp.getApplicationContext();

        MyLog.d(TAG, "-- AnalyticsConfig初始化");
        // Elapsed time is measured in wall-clock milliseconds, so a clock change during the call
        // skews the logged figure.
        long ntime = System.currentTimeMillis();
        AnalyticsConfig.config(this.mApp);
        MyLog.d(TAG, "-- AnalyticsConfig初始化完成 spend time:" + (System.currentTimeMillis() - ntime));
        MyLog.d(TAG, "-----------------------------------");

        MyLog.d(TAG, "-- AliPrivacy初始化");
        AliPrivacy.init(this.mApp);
        MyLog.d(TAG, "-- AliPrivacy初始化完成");
        MyLog.d(TAG, "-----------------------------------");

        AccsConfig.bindUser();
        // Nothing waits for this thread, so onCreate goes on to initAPM and returns while these
        // SDKs may still be starting. Code on other threads cannot assume they are ready.
        new Thread() {
            @Override
            public void run() {
                LiveSDK.initWithContext(MainProcess.this.mApp);
                Arch.init(MainProcess.this.mApp);
                AilpSDK.registerAll(MainProcess.this.mApp);
                DagoSDK.registerAll(MainProcess.this.mApp);
                initIMSDK(MainProcess.this.mApp);
            }
        }.start();

        initAPM();

        intNetWork();
    }

    /**
     * The method has no body, so the call at the end of onCreate does nothing.
     */
    public void intNetWork() {
    }

    /**
     * Builds the parameter map for OtherAppApmInitiator. The ttid comes from
     * AppContextUtils.getApp(), which YKLiveProcess.instance sets before onCreate, and deviceId
     * and appVersion come from Utils.
     */
    public void initAPM() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", Utils.getIMEI());
        params.put("onlineAppKey", "YOUR_APM_APP_KEY");
        //app版本号
        params.put("appVersion", Utils.getVersionCode());
        params.put("appBuild", "");
        params.put("process", "com.youku.starlive");
        params.put("ttid", ChannelUtil.getTTID(AppContextUtils.getApp()));
        params.put("channel", "");
        params.put("appPatch", "");

        new OtherAppApmInitiator().init(this.mApp, params);
    }

    /**
     * Runs on the background thread started in onCreate, so UserLogin.getUserId() reflects
     * whatever login state exists at that moment.
     */
    private static void initIMSDK(Application mApp) {
        IMSDKInitManager.getInstance().init(mApp, "1", "1", UserLogin.getUserId());
        SharedHelper.getInstance().withContext(mApp);
        UIUtil.setApplicationContext(mApp);
    }

    /**
     * Sets only names on the LFFilePathUtils singleton; all eight apply to every later path lookup
     * in this process.
     */
    private void initFileDir() {
        LFFilePathUtils.getInstance().setCustomMainDirName("starLive");
        LFFilePathUtils.getInstance().setCustomImageDirName("Image");
        LFFilePathUtils.getInstance().setCustomUpdateDirName("Update");
        LFFilePathUtils.getInstance().setCustomHeadDirName("Head");
        LFFilePathUtils.getInstance().setCustomGiftsDirName("Gifts");
        LFFilePathUtils.getInstance().setCustomSplashDirName("Splash");
        LFFilePathUtils.getInstance().setCustomPrizeDirName("Prize");
        LFFilePathUtils.getInstance().setCustomLevelResourcesDirName("Level");
    }

    /**
     * Sets the same two logging switches on both LFHttpClient and LFHttpClientSpec, which are
     * separate singletons.
     */
    private void initLFHttpClient() {
        LFHttpClient.getInstance().logSwitchForRequest(false, true);
        LFHttpClientSpec.getInstance().logSwitchForRequest(false, true);
    }

    /**
     * The two reflective steps each have their own try, so a failure in the first does not skip
     * the second; failures are only printed.
     */
    private void closeAndroidPDialog() {
        try {
            // Looks up the String constructor of PackageParser$Package and makes it accessible;
            // the constructor is not used further here.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Gets the current ActivityThread through its static currentActivityThread method and
            // sets its mHiddenApiWarningShown field to true, which marks the hidden-API warning as
            // already shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
