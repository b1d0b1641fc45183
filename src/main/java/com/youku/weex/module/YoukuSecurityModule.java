/*
 * Exposes security helpers to page script: a token fetched through SecurityUtil, a verification
 * screen whose outcome is passed back, and a device id read from the SecurityGuardManager UMID
 * component. Results go back either as a synchronous return value or through a JSCallback. getUmid
 * replies with result and code, and adds umid on success.
 */
package com.youku.weex.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.draralor.utils.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.analytics.AnalyticsAgent;
import com.youku.config.YoukuConfig;
import com.youku.weex.utils.SecurityUtil;

import java.util.Map;

/**
 * 安全验证相关模块
 *
 */

public class YoukuSecurityModule extends WXModule {
    public static final String TAG = "YoukuSecurityModule";


    /**
     * 获取wtoken
     */
    @JSMethod(uiThread = false)
    public String getSecurityToken() {
        Logger.d(TAG, "youku page module, getSecurityToken");
        // The token is returned directly, so script gets it as the call's synchronous result
        // rather than through a callback.
        return SecurityUtil.getWToken(mWXSDKInstance.getContext());
    }

    /**
     * 启动验证码界面
     */
    @JSMethod(uiThread = false)
    public void startSecurityVerifyUI(int type, final JSCallback callback) {
        Logger.d(TAG, "youku page module, startVerifyUI, type = " + type);
        // Success and failure both pass the result map unchanged to the same callback, so script
        // must tell them apart from the map's contents.
        SecurityUtil.startVerifyUI(mWXSDKInstance.getContext(),
                new verifyCallback() {
                    @Override
                    public void onSucess(Map<String, String> result) {
                        callback.invoke(result);
                    }

                    @Override
                    public void onFail(Map<String, String> result) {
                        callback.invoke(result);
                    }
                });
    }

    /**
     * Initializes the UMID component synchronously for the configured environment, then reads its
     * token and replies {"result":"WX_SUCCESS","umid":...,"code":"0"}. Any exception instead
     * yields result WX_FAILED with code "-1".
     */
    @JSMethod(uiThread = false)
    public void getUmid(JSCallback callback) {
        JSONObject json = new JSONObject();
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(mWXSDKInstance.getContext());
            IUMIDComponent umidComponent = securityGuardManager.getUMIDComp();
            // Initialization runs synchronously here, so the token read on the next line comes
            // after it within the same call.
            umidComponent.initUMIDSync(YoukuConfig.getEnvType());
            String umid = umidComponent.getSecurityToken(0);
            json.put("result", "WX_SUCCESS");
            json.put("umid", umid);
            json.put("code", "0");
            callback.invoke(json);
        } catch (SecException e) {
            Logger.e(TAG, "ali security get Token Exception! errorCode:" + e.getErrorCode());
            json.put("result", "WX_FAILED");
            json.put("code", "-1");
            if (callback != null) {
                callback.invoke(json);
            }
        } catch (Exception e) {
            Logger.e(TAG, "ali security get Token normal Exception! ");
            json.put("result", "WX_FAILED");
            json.put("code", "-1");
            if (callback != null) {
                callback.invoke(json);
            }
        }
    }


    String pageName;
    String spm;
    String trackInfo;

    private void reportPV() {
        if (!TextUtils.isEmpty(pageName)) {
            Context ctx = mWXSDKInstance.getContext();
            if (ctx instanceof Activity) {
                Logger.d(TAG, "#reportPV# ctx is Activity  上报PV");
                Logger.d(TAG, "#reportPV# pageName: " + pageName + " spm: " + spm);
                AnalyticsAgent.startSessionForUt((Activity) ctx, pageName, spm, null);
            } else {
                Logger.d(TAG, "#reportPV# ctx is not Activity  跳过上报PV");
            }
        }
    }

    /**
     * 安全功能的验证回调接口
     */
    public interface verifyCallback {

        /**
         * Both outcomes carry a string map, which startSecurityVerifyUI forwards to script as is.
         */
        public void onSucess(Map<String, String> result);

        public void onFail(Map<String, String> result);
    }

}
