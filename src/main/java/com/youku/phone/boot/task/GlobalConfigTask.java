/*
 * Sets up config fetching and, in the main process, requests cloud play configuration. run chooses
 * the work by process: MAIN initializes Apas and ConfigFetcher and then sends the request,
 * VIDEO_CACHE only initializes, and every other process does nothing. doRequestAndFillData
 * collects device, user and app parameters into a map, turns it into a JSON object string and
 * sends it asynchronously. A successful reply goes to Apas unless Apas is in local mode, and a
 * stats report follows one second later on the main thread.
 */
package com.youku.phone.boot.task;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.fastjson.JSON;
import com.draralor.utils.Profile;
import com.draralor.utils.Util;
import com.youku.arch.beast.apas.Apas;
import com.youku.arch.beast.stats.ApasUtProxy;
import com.youku.config.YoukuConfig;
import com.youku.media.arch.instruments.ConfigFetcher;
import com.youku.media.arch.instrumentsext.YoukuConfigGetterFactory;
import com.youku.mtop.MTopManager;
import com.youku.http.URLContainer;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 1、apas config
 * 2、yk config
 */
public final class GlobalConfigTask extends BootTask {
    private static final String TAG = "GlobalConfigTask";
    /**
     * Cached board platform name. While it is empty, getCpuName repeats the system property lookup
     * on every call until a non-empty value comes back.
     */
    private static String sCpuName = "";
    private static final String APS_API_NAME = "mtop.youku.madai.aps.cloudplayservice.get";
    private static final String APS_API_VERSION = "1.0";

    public GlobalConfigTask() {
        super("GlobalConfigTask");
    }

    /**
     * Passes the given ExecuteThread on to BootTask together with the task name.
     */
    public GlobalConfigTask(ExecuteThread executeThread) {
        super("GlobalConfigTask", executeThread);
    }

    @Override
    public void run() {
        switch (YkBootManager.instance.currentProcess()) {
            case MAIN:
                initConfigFetcher();
                // A null ext makes doRequestAndFillData build ext with createApsExtInfo.
                doRequestAndFillData(null);
                break;
            case VIDEO_CACHE:
                initConfigFetcher();
                break;
            default:
                break;
        }
    }

    private void initConfigFetcher() {
        // The result is discarded; the call only makes sure the Apas instance is obtained before
        // ConfigFetcher.init.
        Apas.getInstance();
        ConfigFetcher.init(new YoukuConfigGetterFactory.Provider(Profile.mContext));
    }

    /**
     * If playextinfo is null or empty, ext comes from createApsExtInfo; otherwise playextinfo is
     * sent unchanged. The method returns at once, and the outcome is handled in the listener.
     */
    public void doRequestAndFillData(String playextinfo) {
        MtopRequest request = new MtopRequest();
        request.setApiName(APS_API_NAME);
        request.setVersion(APS_API_VERSION);
        request.setNeedEcode(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", YkKeyCenterConstant.getAppkeyRelease());
        // Empty strings such as vid, showId, clientIp and psid stay in the payload, because
        // convertMapToDataString drops only null values.
        params.put("vid", "");
        params.put("showId", "");
        params.put("ccode", YkKeyCenterConstant.getUpsCCodePlay());
        params.put("clientIp", "");
        params.put("userId", getNumUserID());
        params.put("deviceId", YkBootConstants.getUtdid());
        params.put("psid", "");
        // Login and VIP are sent as "1" for true and "-1" for false, while network uses "1" for
        // Wi-Fi and "0" otherwise.
        params.put("isLogin", isLogin() ? "1" : "-1");
        params.put("isVip", isVipUser() ? "1" : "-1");
        params.put("network", Util.isWifi() ? "1" : "0");
        params.put("osVer", Build.VERSION.RELEASE);
        params.put("osType", "1");
        params.put("appVer", YoukuConfig.versionName);
        params.put("deviceType", URLContainer.URLEncoder(Build.MODEL));
        params.put("areaCode", "0");
        params.put("appState", "0");
        params.put("chipset", getCpuName(Profile.mContext));
        // HashMap accepts the null value, but convertMapToDataString skips it, so namespaceList
        // never appears in the request data.
        params.put("namespaceList", null);
        if (TextUtils.isEmpty(playextinfo)) {
            params.put("ext", createApsExtInfo());
        } else {
            params.put("ext", playextinfo);
        }
        // HashMap iteration order is not defined, so the key order inside the JSON string can
        // vary.
        request.setData(convertMapToDataString(params));
        MTopManager.getMtopInstance().build(request, MTopManager.getTtid())
                .addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                MtopResponse response = mtopFinishEvent.getMtopResponse();
                // Decoded with the platform default charset. The result is null when there is no
                // response or no body, and it is used only for logging and updateConfigData.
                String result = response != null && response.getBytedata() != null
                        ? new String(response.getBytedata()) : null;
                Log.d(TAG, "response:" + result);
                // Config is applied only when the API succeeds and a body is present; any other
                // outcome is only logged above.
                if (response != null && response.isApiSuccess() && response.getBytedata() != null) {
                    // In local mode the fetched config is ignored, and no stats report is
                    // scheduled.
                    if (!Apas.getInstance().isLocalMode()) {
                        Log.d(TAG, "apas initialize");
                        Apas.getInstance().setInitialRequest(true);
                        Apas.getInstance().updateConfigData(result);
                        android.os.Handler reporthandler = new android.os.Handler(Looper.getMainLooper());
                        // The report runs 1000 ms later on the main thread, after updateConfigData
                        // has already returned on the callback's thread.
                        reporthandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApasUtProxy.getInstance().reportApsStats("get");
                            }
                        }, 1000);
                    }
                }
            }
        }).asyncRequest();
    }

    /**
     * Adds apsCurrentVersion (an empty string when null) to the map from getRequestExtraInfo and
     * serializes it to JSON. It returns "" when Apas gives no map. Example: a map {a=1} with
     * version "2" becomes {"a":"1","apsCurrentVersion":"2"}.
     */
    private static String createApsExtInfo() {
        Map<String, String> stringMap = Apas.getInstance().getRequestExtraInfo();
        String currentVersion = Apas.getInstance().getCurrentVersion();

        if (stringMap != null) {
            stringMap.put("apsCurrentVersion", currentVersion != null ? currentVersion : "");
            if (stringMap != null && !stringMap.isEmpty()) {
                return JSON.toJSONString(stringMap);
            }
        }

        return "";
    }

    /**
     * Builds a flat JSON object by hand. Each key and value is quoted and escaped by
     * JSON.toJSONString, and entries are joined by commas. Entries with a null key or value, or
     * whose serialization throws, are left out. Example: {appkey=k, osType=1} gives
     * {"appkey":"k","osType":"1"}, and a null or empty map gives {}.
     */
    private static String convertMapToDataString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                if (key != null && value != null) {
                    try {
                        builder.append(JSON.toJSONString(key));
                        builder.append(":");
                        builder.append(JSON.toJSONString(value));
                        builder.append(",");
                    } catch (Exception e) {
                    }
                }
            }

            // A length above 1 means at least one entry was written, so the last character is a
            // trailing comma. With no entries only "{" is present and nothing is removed.
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        builder.append("}");
        String dataString = builder.toString();
        Log.d(TAG, "params:" + dataString);
        return dataString;
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties.get(String). Any
     * reflective failure prints a stack trace and returns "".
     */
    private static String getPropString(Context context, String key) {
        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            // get is static, so the receiver passed to invoke is ignored.
            value = (String) get.invoke(c, key);
            return value;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getCpuName(Context context) {
        // The assignment inside the ternary stores the fetched value in sCpuName and returns it in
        // one expression.
        return !TextUtils.isEmpty(sCpuName) ? sCpuName : (sCpuName = getPropString(context, "ro.board.platform"));
    }

    /**
     * Each of these three helpers looks up IYoukuDataSource again on every call and returns false
     * or "" when no service is registered.
     */
    private static boolean isVipUser() {
        IYoukuDataSource youkuDataSource = YoukuService.getService(IYoukuDataSource.class);
        return youkuDataSource != null ? youkuDataSource.isVIP() : false;
    }

    private static boolean isLogin() {
        IYoukuDataSource youkuDataSource = YoukuService.getService(IYoukuDataSource.class);
        return youkuDataSource != null ? youkuDataSource.isLogined() : false;
    }

    private static String getNumUserID() {
        IYoukuDataSource youkuDataSource = YoukuService.getService(IYoukuDataSource.class);
        return youkuDataSource != null ? youkuDataSource.getUserNumberId() : "";
    }
}
