/*
 * Runs WeChat sign-in through SNSAuth under PLATFORM_WEIXIN, after first checking that the WeChat
 * app is installed. The constructor keeps the app id and registers it with SNSAuth. Each login
 * calls isWeixinInstalled and then either shows a download reminder and broadcasts a login
 * failure, or starts the SDK sign-in; onActivityResult forwards the result back to the SDK. The
 * login callbacks are not used, and bind does nothing.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.ToastUtil2;

public class WeixinHandler implements SNSAuthProvider {
    /**
     * Kept for the install check, which builds its own WeChat API object from it.
     */
    private String appId;

    public WeixinHandler(String aAppId) {
        appId = aAppId;
        SNSAuth.init(SNSPlatform.PLATFORM_WEIXIN, aAppId, null);
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_WEIXIN, aRequestCode, aResultCode, aData);
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        if (!isWeixinInstalled(aActivity)) {
            ToastUtil2.show(aActivity, aActivity.getResources().getString(R.string.passport_remind_download_mm));
            // The failure broadcast uses code "-1" and the same reminder text as the toast, so
            // listeners learn of the failure even though aCallBack is never called.
            BroadCastHelper
                .sendLoginFailBroadcast("-1", aActivity.getResources().getString(R.string.passport_remind_download_mm));
        } else {
            SNSAuth.signIn(SNSPlatform.PLATFORM_WEIXIN, aActivity);
        }
    }

    @Override
    public void login(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        // Only this overload resets WechatLoginHandler.loginFlag before the check; the
        // two-argument login leaves it unchanged.
        WechatLoginHandler.loginFlag = false;
        if (!isWeixinInstalled(aActivity)) {
            ToastUtil2.show(aActivity, aActivity.getResources().getString(R.string.passport_remind_download_mm));
            BroadCastHelper
                .sendLoginFailBroadcast("-1", aActivity.getResources().getString(R.string.passport_remind_download_mm));
        } else {
            SNSAuth.signIn(SNSPlatform.PLATFORM_WEIXIN, aActivity);
        }
    }

    @Override
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Binding is not supported by this handler.
    }

    /**
     * Creates and registers a new WeChat API instance on each call, then asks it whether the app
     * is installed.
     */
    private boolean isWeixinInstalled(Activity aActivity) {
        String appid = appId;
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(aActivity, appid, true);
        weixinApi.registerApp(appid);
        return weixinApi.isWXAppInstalled();
    }

}
