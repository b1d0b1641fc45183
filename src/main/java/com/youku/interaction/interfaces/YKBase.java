/*
 * Gives web pages basic device and app details and lets them open native pages by URL, as the
 * WindVane plugin registered under DYKBaseJSBridge. execute dispatches three action names and
 * answers each call synchronously through the WVCallBackContext.
 */
package com.youku.interaction.interfaces;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.taobao.android.nav.Nav;
import com.youku.analytics.AnalyticsAgent;
import com.youku.analytics.data.Device;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.util.YoukuUtil;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class YKBase extends WVApiPlugin {

    public final static String PLUGIN_NAME = "DYKBaseJSBridge";

    private final static String TAG = "YKWeb.YKBase";

    private final static String URL = "url";

    public boolean execute(String action, String param, WVCallBackContext ctx) {
        if ("getDeviceInfo".equals(action)) {

            getDeviceInfo(ctx);

        } else if ("nativeOpen".equals(action)) {

            nativeOpen(param, ctx);

        } else if ("getAppInfo".equals(action)) {

            getAppInfo(ctx);

        } else {
            return false;
        }

        return true;
    }

    /**
     * Each lookup that can throw is wrapped in try/finally, so its key is still added, with a null
     * value, when the lookup fails. The device data itself is read from static fields on Device.
     */
    private void getDeviceInfo(WVCallBackContext ctx) {
        WVResult result = new WVResult();
        result.addData("uniqueId", Device.deviceid);
        result.addData("deviceID", Device.deviceid);
        result.addData("guid", Device.guid);
        String pid = null;
        try {
            pid = YoukuService.getService(IYoukuDataSource.class).getPid();
        } catch (Throwable e) {
            Logger.d(TAG, e);
        } finally {
            result.addData("pid", pid);
        }
        result.addData("ttid", YoukuUtil.getTTID());
        result.addData("network", Device.network);
        String operator = null;
        try {
            operator = URLDecoder.decode(Device.operator);
        } catch (Throwable e) {
            Logger.d(TAG, e);
        } finally {
            result.addData("operator", operator);
        }
        String utdid = null;
        try {
            utdid = YoukuService.getService(IYoukuDataSource.class).getUtdid();
        } catch (Throwable e) {
            Logger.d(TAG, e);
        } finally {
            result.addData("utdid", utdid);
        }
        ctx.success(result);
    }

    /**
     * A page counts as logged in only when Passport reports a login and a user record is present.
     * Flags are sent as the strings "1" or "0", and isiPhoneX is always "0" here.
     */
    private void getAppInfo(WVCallBackContext ctx) {
        WVResult result = new WVResult();
        UserInfo userInfo = Passport.getUserInfo();
        if (Passport.isLogin() && userInfo != null) {
            result.addData("isLogin", "1");
        } else {
            result.addData("isLogin", "0");
        }
        if (YoukuUtil.getPreferenceBoolean("isOverseas", false)) {
            result.addData("isOverseasVersion", "1");
        } else {
            result.addData("isOverseasVersion", "0");
        }
        result.addData("isiPhoneX", "0");
        ctx.success(result);
    }

    private void nativeOpen(String params, WVCallBackContext ctx) {
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            url = jsonObject.optString(URL);
        } catch (JSONException e) {
            url = params;
        }

        if (TextUtils.isEmpty(url)) {
            ctx.error();
            return;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        // A URL without a scheme, such as /path/page, is rejected before navigation is attempted.
        if (TextUtils.isEmpty(scheme)) {
            ctx.error();
            return;
        }

        Context context = mWebView.getContext();

        boolean result = Nav.from(context)
                            .disallowLoopback()
                            .toUri(uri);

        // The analytics update runs only after a successful navigation. Its failure is logged and
        // does not turn the call into an error.
        if (result) {
            try {
                AnalyticsAgent.updateH5Args(url, mWebView.getUrl());
            } catch (Throwable t) {
                Logger.e(TAG, t);
            }
            ctx.success();
        } else {
            ctx.error();
        }
    }
}
