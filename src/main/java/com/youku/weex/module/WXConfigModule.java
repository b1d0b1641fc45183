/*
 * Weex module that reports device and app information to JavaScript. The constructor gathers every
 * system value once into public fields, and getConfig packs them into a "systeminfo" object under
 * the SystemInfoEnum keys, next to top-level guid and utdid. Because of this snapshot, time and
 * network keep the values they had when the module was constructed. idfa, scale and security are
 * never assigned, so they are sent as null.
 */
package com.youku.weex.module;

import android.os.Build;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.alibaba.fastjson.JSONObject;
import com.draralor.utils.Profile;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.ut.device.UTDevice;
import com.youku.config.YoukuConfig;
import com.youku.http.URLContainer;
import com.youku.mtop.common.SystemInfo;
import com.youku.network.YoukuURL;
import com.youku.service.YoukuService;

import java.util.Locale;

public class WXConfigModule extends WXModule {

    /**
     * 获取全局config信息
     */

    public String appPackageKey;
    public String brand;
    public String btype;
    public String deviceId;
    public String guid;
    public String idfa;
    public String network;
    public String operator;
    public String os;
    public String osVer;
    public String ouid;
    public String pid;
    public String resolution;
    public String scale;
    public String security;
    public String ver;
    public Long time;
    public String lan;
    public String country;

    public WXConfigModule() {
        // Falls back to a fixed package name when YoukuService.context is null.
        appPackageKey = YoukuService.context != null ? YoukuService.context.getPackageName() : "com.youku.phone";
        // Brand and model are URL-encoded before storage, so JS receives the encoded text.
        brand = URLContainer.URLEncoder(Build.BRAND);
        btype = URLContainer.URLEncoder(Build.MODEL);
        deviceId = UTDevice.getUtdid(Profile.mContext);
        guid = YoukuConfig.GUID;
        os = "Android";
        osVer = Build.VERSION.RELEASE;
        ouid = "";
        pid = com.youku.config.Profile.Wireless_pid;
        ver = YoukuConfig.versionName;
        // Whole seconds since the epoch plus the YoukuURL.TIMESTAMP offset, fixed at construction.
        time = System.currentTimeMillis() / 1000 + YoukuURL.TIMESTAMP;
        lan = Locale.getDefault().getLanguage();
        country = Locale.getDefault().getCountry();

        network = SystemInfo.getNetworkType(RuntimeVariables.androidApplication);
        operator = SystemInfo.getOperator(RuntimeVariables.androidApplication);

        int screenHeight = SystemInfo.getScreenHeight(RuntimeVariables.androidApplication);
        int screenWidth = SystemInfo.getScreenWidth(RuntimeVariables.androidApplication);
        // The larger dimension always comes first; for example, a 1080 × 1920 screen gives
        // "1920*1080" in either orientation.
        resolution = Math.max(screenHeight, screenWidth) + "*" + Math.min(screenHeight, screenWidth);
    }

    @JSMethod
    public void getConfig(JSCallback callback) {

        JSONObject config = new JSONObject();
        // guid and utdid are read again on each call here, while the systeminfo copies are from
        // construction time.
        config.put("guid", YoukuConfig.GUID);
        config.put("utdid", UTDevice.getUtdid(Profile.mContext));

        JSONObject systeminfo = new JSONObject();
        systeminfo.put(SystemInfoEnum.appPackageKey, appPackageKey);
        systeminfo.put(SystemInfoEnum.brand, brand);
        systeminfo.put(SystemInfoEnum.btype, btype);
        systeminfo.put(SystemInfoEnum.deviceId, deviceId);
        systeminfo.put(SystemInfoEnum.guid, guid);
        systeminfo.put(SystemInfoEnum.idfa, idfa);
        systeminfo.put(SystemInfoEnum.network, network);
        systeminfo.put(SystemInfoEnum.operator, operator);
        systeminfo.put(SystemInfoEnum.os, os);
        systeminfo.put(SystemInfoEnum.osVer, osVer);
        systeminfo.put(SystemInfoEnum.ouid, ouid);
        systeminfo.put(SystemInfoEnum.pid, pid);
        systeminfo.put(SystemInfoEnum.resolution, resolution);
        systeminfo.put(SystemInfoEnum.scale, scale);
        systeminfo.put(SystemInfoEnum.ver, ver);
        systeminfo.put(SystemInfoEnum.security, security);
        systeminfo.put(SystemInfoEnum.time, time);
        systeminfo.put(SystemInfoEnum.language, lan);
        systeminfo.put(SystemInfoEnum.country, country);

        config.put("systeminfo", systeminfo);
        // callback must be non-null; the config object is passed directly, not as a string.
        callback.invoke(config);
    }
}
