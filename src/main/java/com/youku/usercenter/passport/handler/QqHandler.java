/*
 * Connects QQ sign-in to SNSAuthProvider through SNSAuth under PLATFORM_QQ. The constructor
 * registers the app id with a null second credential. login then starts the SDK sign-in, and the
 * hosting activity must forward its result through onActivityResult for the SDK to finish. Neither
 * login overload uses its callback or aFrom, and bind does nothing.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;

import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;

public class QqHandler implements SNSAuthProvider {

    public QqHandler(String aAppId) {
        SNSAuth.init(SNSPlatform.PLATFORM_QQ, aAppId, null);
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_QQ, aRequestCode, aResultCode, aData);
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        SNSAuth.signIn(SNSPlatform.PLATFORM_QQ, aActivity);
    }

    @Override
    public void login(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        // Same as the two-argument overload; aFrom is ignored.
        SNSAuth.signIn(SNSPlatform.PLATFORM_QQ, aActivity);
    }

    @Override
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Binding is not supported by this handler.
    }

}
