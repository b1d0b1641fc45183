/*
 * Implements the login SDK's UCC hooks for opening a UCC web page and for binding an account. Both
 * paths hand results either to a caller's callback or, when there is none, into the shared login
 * flow. A successful result carries a loginData JSON string, which is parsed into LoginReturnData
 * and processed. Missing data and failures become login-fail broadcasts, and some failure codes
 * are reported as user cancellation.
 */
package com.youku.usercenter.passport.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.helper.IUccInterface;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.model.CommonDataCallback;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.ali.user.open.ucc.biz.UccH5Presenter;
import com.ali.user.open.ucc.model.UccParams;
import com.alibaba.fastjson.JSON;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

public class UccLoginHandler implements IUccInterface {
    @Override
    public void openUrl(final Context context, final UrlParam url, final CommonDataCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url.url);
        // needSession is "1" only when uccNeedSession is exactly "1"; null or any other value
        // gives "0".
        bundle.putString("needSession", "1".equals(url.uccNeedSession) ? "1" : "0");
        bundle.putString("needToast", "0");
        bundle.putString("needLocalSession", "0");
        UccParams uccParams = new UccParams();
        uccParams.sdkVersion = AppInfo.getInstance().getSdkVersion();
        // The params object is sent serialized as JSON and holds only the SDK version set here.
        bundle.putString("uccParams", JSON.toJSONString(uccParams));

        UccH5Presenter.openUrl(context, bundle, new UccCallback() {
            @Override
            public void onSuccess(String site, Map uccExtMap) {
                // With a caller callback, the raw ext map and the failure details are passed
                // through unchanged, and no broadcast or toast is made.
                if (callback != null) {
                    callback.onSuccess(uccExtMap);
                } else {
                    if (uccExtMap != null) {
                        String loginData = (String) uccExtMap.get("loginData");
                        if (!TextUtils.isEmpty(loginData)) {
                            // loginType is forwarded only when the URL parameter provides a
                            // non-empty one.
                            Map<String, String> ext = new HashMap<>();
                            if (!TextUtils.isEmpty(url.loginType)) {
                                ext.put("loginType", url.loginType);
                            }
                            LoginDataHelper.processLoginReturnData(true, JSON.parseObject(loginData, LoginReturnData.class), ext);
                        } else {
                            // A success without login data is reported as failure code 702 with an
                            // empty message.
                            BroadCastHelper.sendLoginFailBroadcast(String.valueOf(702),"");
                        }
                    } else {
                        BroadCastHelper.sendLoginFailBroadcast(String.valueOf(702),"");
                    }
                }
            }

            @Override
            public void onFail(String site, int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                } else if (code == 10003 || code == 10004 || code == 15) {
                    BroadCastHelper.sendLoginFailBroadcast(String.valueOf(701), "user cancel");
                } else {
                	BroadCastHelper.sendLoginFailBroadcast(String.valueOf(code), msg);
                	ToastUtil2.showToast(PassportManager.getInstance().getContext(), msg);
                }
            }
        });
    }

    @Override
    public void uccBind(Context context, String site, String originSite, String tbToken, Map extMap) {
        // The given map is modified in place, so a caller's map gains site, needSession and
        // sdkVersion entries.
        if (extMap == null) {
            extMap = new HashMap();
        }
        extMap.put("site", site);
        extMap.put("needSession", "1");
        extMap.put("sdkVersion", AppInfo.getInstance().getSdkVersion());
        // context must be an Activity, or the cast throws ClassCastException.
        AliMemberSDK.getService(UccService.class).bind((Activity) context, tbToken, originSite, extMap, new UccCallback() {
            @Override
            public void onSuccess(String site, Map uccExtMap) {

                if (uccExtMap != null) {
                    String loginData = (String) uccExtMap.get("loginData");
                    if (!TextUtils.isEmpty(loginData)) {
                        Map<String, String> ext = new HashMap<>();
                        // Unlike openUrl, no loginType is added here, so this ext map is always
                        // empty.
                        LoginDataHelper.processLoginReturnData(true, JSON.parseObject(loginData, LoginReturnData.class), ext);
                    } else {
                    	BroadCastHelper.sendLoginFailBroadcast(String.valueOf(702),"");
                    }
                } else {
                	BroadCastHelper.sendLoginFailBroadcast(String.valueOf(702),"");
                }
            }

            @Override
            public void onFail(String site, int code, String msg) {
                if (code == 10003 || code == 10004 || code == 15) {
                    BroadCastHelper.sendLoginFailBroadcast(String.valueOf(701), "user cancel");
                } else {
                    BroadCastHelper.sendLoginFailBroadcast(String.valueOf(code), msg);
    				ToastUtil2.showToast(PassportManager.getInstance().getContext(), msg);
                }
            }
        });
    }
}
