/*
 * Keeps process-wide app state in static fields: the Application, version, channel, app id and
 * storage path values, a CPU level, an OpenGL ES flag, live and short-video mode flags, and cps,
 * pid, entry and start-time values. One of the two init methods must run first. initWithConfig
 * takes the values as arguments, while init reads them from the manifest meta-data. Both register
 * default services, set up the image loader if it has not been set up, and compute the CPU level
 * on a pool thread. The remaining accessors are plain getters and setters over these statics,
 * except setCps, which also sends an exchange request.
 */
package com.youku.garbeto.baselib.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.utils.threadpool.GarbetoThreadPool;
import com.youku.alixpush.threadpool.PriorityRunnable;
import com.youku.garbeto.baseutil.utils.CpuManagerUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.youku.laifeng.baselib.service.DefaultLaifengServices;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LFBaseWidget {
    public static final String TAG = LFBaseWidget.class.getSimpleName();
    private static Application mAppInstance = null;
    public static String mVersionCode = null;
    public static String mVersionName = null;
    public static String mChannel = null;
    public static String mAppId = null;
    /**
     * Holds "StarLive" until an init method succeeds. The version, channel and app id fields stay
     * null until then.
     */
    public static String mSDParentPath = "StarLive";
    public static boolean isSdk = false;

    /**
     * Stays 1 until the pool task started by init finishes, and also stays 1 when the frequency
     * text cannot be parsed.
     */
    private static int mCPULevel = 1;// 默认是1
    //是否处于直播流程中
    private static boolean isLiving = false;
    /**
     * true: 是来疯短视频
     * false: 是来疯直播
     */
    private static boolean isShortVideo=false;
    private static boolean mOpenGL3_0Bigger = false;
    private static String sCps = "";
    private static String sPid = "";
    private static String sEntry = "";
    private static long sStartTime = 0;
    /**
     * 主线程的handler
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     *
     * @param application
     *            application
     * @param versionCode
     *            内部版本号
     * @param versionName
     *            版本名
     * @param channel
     *            渠道号
     * @param appId
     *            应用id
     * @param SDParentPath
     *            路径名
     * @param isSDK
     *            是否是sdk集成方式
     */
    public static void initWithConfig(Application application, String versionCode,
                                      String versionName, String channel, String appId, String SDParentPath, boolean isSDK) {
        // The application is stored before validation, so getApplicationContext works even when
        // the check below fails. isSdk is likewise set before that check.
        mAppInstance = application;
        // The host services were registered by nobody: the defaults go in where the host has none.
        DefaultLaifengServices.register();
        // Nothing set up the image loader the lists use: it starts here with its defaults.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
        try {
            isSdk = isSDK;
            if (versionCode == null || versionName == null || channel == null
                    || appId == null || SDParentPath == null) {
                // Thrown inside the try and caught below, so the failure is only printed. In that
                // case the version fields keep their earlier values.
                throw new IllegalArgumentException("请在Application中初始化配置信息");
            }
            MyLog.d(TAG, "******** LFBaseWidget初始化  ********");
            MyLog.d(TAG, "** isSdk          = " + isSdk);
            MyLog.d(TAG, "** VersionCode    = " + versionCode);
            MyLog.d(TAG, "** VersionName    = " + versionName);
            MyLog.d(TAG, "** Channel        = " + channel);
            MyLog.d(TAG, "** AppId          = " + appId);
            MyLog.d(TAG, "** SDParentPath   = " + SDParentPath);
            MyLog.d(TAG, "******** LFBaseWidget初始化完毕  ****");
            mVersionCode = String.valueOf(versionCode);
            mVersionName = String.valueOf(versionName);
            mChannel = String.valueOf(channel);
            mAppId = String.valueOf(appId);
            mSDParentPath = String.valueOf(SDParentPath);
            MyLog.d(TAG, "******** 获取CPU level  ****");
            // Reads the CPU frequency off the calling thread; until that finishes, getCpuLevel
            // returns the default of 1.
            GarbetoThreadPool.getInstance().execute(
                    new PriorityRunnable() {

                        @Override
                        public void run() {
                            initCpuLevel();
                            MyLog.d(TAG, "******** 获取CPU level 完成 ****");
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     *
     * @param application
     *            application
     */
    public static void init(Application application) {
        // Same sequence as initWithConfig, but the values come from the application's manifest
        // meta-data.
        mAppInstance = application;
        DefaultLaifengServices.register();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
        Object versionCode = null;
        Object versionName = null;
        Object channel = null;
        Object appId = null;
        Object SDParentPath = null;
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                throw new IllegalArgumentException("请在Application中设置meta-data");
            }
            // Bundle.get returns objects, and numeric meta-data comes back as an Integer or Float.
            // String.valueOf below turns these into text, so a version_code of 12 becomes "12".
            versionCode = metaData.get("version_code");
            versionName = metaData.get("version_name");
            channel = metaData.get("channel");
            appId = metaData.get("appid");
            SDParentPath = metaData.get("path");
            //保存是否是sdk集成方式
            isSdk = metaData.getBoolean("isSdk", false);
            if (versionCode == null || versionName == null || channel == null
                    || appId == null || SDParentPath == null) {
                throw new IllegalArgumentException("请在Application中设置meta-data");
            }
            MyLog.d(TAG, "******** LFBaseWidget初始化  ********");
            MyLog.d(TAG, "** isSdk          = " + isSdk);
            MyLog.d(TAG, "** VersionCode    = " + versionCode);
            MyLog.d(TAG, "** VersionName    = " + versionName);
            MyLog.d(TAG, "** Channel        = " + channel);
            MyLog.d(TAG, "** AppId          = " + appId);
            MyLog.d(TAG, "** SDParentPath   = " + SDParentPath);
            MyLog.d(TAG, "******** LFBaseWidget初始化完毕  ****");
            mVersionCode = String.valueOf(versionCode);
            mVersionName = String.valueOf(versionName);
            mChannel = String.valueOf(channel);
            mAppId = String.valueOf(appId);
            mSDParentPath = String.valueOf(SDParentPath);
            MyLog.d(TAG, "******** 获取CPU level  ****");
            GarbetoThreadPool.getInstance().execute(
                    new PriorityRunnable() {

                        @Override
                        public void run() {
                            initCpuLevel();
                            MyLog.d(TAG, "******** 获取CPU level 完成 ****");
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Application getApplicationContext() {
        return mAppInstance;
    }

    public static Handler getMainThreadHandler() {
        return mHandler;
    }

    /**
     * 获取当前手机cpu level
     */
    public static int getCpuLevel() {
        return mCPULevel;
    }

    /**
     * 根据cpu最大频率计算cpu等级(0-4)
     */
    private static void initCpuLevel() {
        // Maps the frequency number to a level. For example, 800000 gives 0, 1900000 gives 1,
        // 2000000 gives 2, 3000000 gives 3 and 3600000 gives 4.
        String maxCpuFreq = CpuManagerUtils.getMaxCpuFreq();
        try {
            // Integer.valueOf throws for null or non-numeric text, and the empty catch then leaves
            // the level unchanged.
            int cpuFrequency = Integer.valueOf(maxCpuFreq);
            if (cpuFrequency < 1000000) {
                mCPULevel = 0;
            } else if (cpuFrequency >= 1000000 && cpuFrequency <= 1900000) {
                mCPULevel = 1;
            } else if (cpuFrequency > 1900000 && cpuFrequency <= 2500000) {
                mCPULevel = 2;
            } else if (cpuFrequency > 2500000 && cpuFrequency <= 3500000) {
                mCPULevel = 3;
            } else {
                mCPULevel = 4;
            }

            Log.d(TAG, "maxCpuFreq:" + cpuFrequency + ",CPU level:" + mCPULevel);
        } catch (Exception e) {

        }

    }

    public static void setIsLiving(boolean isLiving) {
        LFBaseWidget.isLiving = isLiving;
    }

    public static boolean getIsLiving() {
        return LFBaseWidget.isLiving;
    }


    /**
     *true: 是来疯短视频
     * false: 是来疯直播
     * @param isShortVideo
     */
    public static void setisGarbetoVideo(boolean isShortVideo) {
        LFBaseWidget.isShortVideo = isShortVideo;
    }

    /**
     * true: 是来疯短视频
     * false: 是来疯直播
     */
    public static boolean isGarbetoVideo() {
        return LFBaseWidget.isShortVideo;
    }

    public static void initOpenGLInfo(Context context){
        // reqGlEsVersion packs the major version in the upper 16 bits and the minor version in the
        // lower 16 bits, so 0x30000 is 3.0. A value of 0x30002 (3.2) sets the flag, while 0x20000
        // (2.0) does not.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        MyLog.d("opengl getGlEsVersion:",info.getGlEsVersion());
        MyLog.d("opengl reqGlEsVersion:",""+info.reqGlEsVersion);
        mOpenGL3_0Bigger = info.reqGlEsVersion>=0x30000;
        MyLog.d("opengl mOpenGL3_0Bigger:",""+mOpenGL3_0Bigger);
    }

    /**
     * Returns false until initOpenGLInfo has run.
     */
    public static boolean issOpenGL3_0Bigger(){
        return mOpenGL3_0Bigger;
    }

    //------来疯短视频--------
    private static int sRequestRecommendCount = 0;

    /**
     * A plain static counter with no thread guard; the setter overwrites it.
     */
    public static int getRequestRecommendCount() {
        return sRequestRecommendCount;
    }

    public static void setRequestRecommendCount(int hasRequestCount) {
        sRequestRecommendCount = hasRequestCount;
    }

    /**
     * 获取当前来源渠道
     */
    public static SdkChannel getSdkChannel(Context context) {
        // The package name is compared with each constant's name() exactly. YOUKU_HUAWEI maps to
        // YOUKU, and an unmatched name falls back to GARBETO.
        SdkChannel mSdkChannel = SdkChannel.GARBETO;
        if (context.getPackageName().equals(SdkChannel.GARBETO.name())) {
            mSdkChannel = SdkChannel.GARBETO;
        } else if (context.getPackageName().equals(SdkChannel.YOUKU.name())) {
            mSdkChannel = SdkChannel.YOUKU;
        } else if (context.getPackageName().equals(SdkChannel.YOUKU_HUAWEI.name())) {
            mSdkChannel = SdkChannel.YOUKU;
        } else if (context.getPackageName().equals(SdkChannel.UC.name())) {
            mSdkChannel = SdkChannel.UC;
        } else if (context.getPackageName().equals(SdkChannel.GARBETO_SHORTVIDEO.name())) {
            mSdkChannel = SdkChannel.GARBETO_SHORTVIDEO;
        }
        return mSdkChannel;
    }

    /**
     * 获取properties文件相应属性值
     */
    public static String getGarbetoPropertiesValue(Context c, String attribute) {
        // Reads the asset file on every call, and try-with-resources closes the stream. The result
        // is null when the file is missing or unreadable, or when the attribute is absent.
        Properties pp = new Properties();
        String value=null;
        try (InputStream inputStream = c.getAssets().open("garbeto.properties")) {
            pp.load(inputStream);
            value=pp.getProperty(attribute);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return value;
    }

    public static void onLiveRoomDestroy() {
        // Resets the start time so that getStartTime reads 0 until the next setStartTime.
        sStartTime = 0;
    }

    public static void setCps(String cps) {
        // The value is stored before the request goes out. Every call sends an exchange request,
        // even when the value is unchanged, null or empty.
        sCps = cps;
        //Cps转化
        exchangeCps(sCps);
    }

    private static void exchangeCps(String cpsId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", cpsId);
        // Both the response and any failure are ignored, so the result of the exchange never
        // reaches this class.
        LFHttpClient.getInstance().get(null, RestAPI.getInstance().LF_SDK_EXCHANGE_CPS,
                params, new LFHttpClient.RequestListener<String>() {

                    @Override
                    public void onCompleted(LFHttpClient.OkHttpResponse<String> response) {

                    }

                    @Override
                    public void onException(LFHttpClient.OkHttpResponse<String> error) {

                    }
                });
    }

    public static String getCps() {
        // Maps null to "", so callers never get null; getPid and getEntry do the same.
        return TextUtils.isEmpty(sCps) ? "" : sCps;
    }

    public static void setPid(String pid) {
        sPid = pid;
    }

    public static String getPid() {
        return TextUtils.isEmpty(sPid) ? "" : sPid;
    }

    public static void setEntry(String entry) {
        sEntry = entry;
    }

    public static String getEntry() {
        return TextUtils.isEmpty(sEntry) ? "" : sEntry;
    }

    public static long getStartTime() {
        return sStartTime;
    }

    public static void setStartTime(long startTime) {
        sStartTime = startTime;
    }
}
