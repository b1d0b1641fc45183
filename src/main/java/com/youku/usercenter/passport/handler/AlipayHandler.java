/*
 * Adapts Alipay sign-in to SNSAuthProvider by delegating to SNSAuth under PLATFORM_ALIPAY3. The
 * constructor must run first, because it builds and registers the platform configuration. After
 * that, login starts the SDK sign-in, and onActivityResult forwards the returned activity result
 * so the SDK can finish it. The callbacks passed to login are not used, and bind does nothing.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;

import java.util.Random;

public class AlipayHandler implements SNSAuthProvider {

    public AlipayHandler(String aAppId, String aPid, String aSignType) {
        SNSConfig alipayConfig = new SNSConfig();
        alipayConfig.app_id = aAppId;
        alipayConfig.pid = aPid;
        // A null or empty sign type falls back to RSA.
        alipayConfig.sign_type = TextUtils.isEmpty(aSignType) ? "RSA" : aSignType;
        // Each construction registers a new random long as target_id, so two handlers never share
        // a value by design; a negative long keeps its leading minus sign in the string.
        alipayConfig.target_id = String.valueOf(new Random().nextLong());
        alipayConfig.platform = SNSPlatform.PLATFORM_ALIPAY3;
        SNSAuth.init(alipayConfig);
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_ALIPAY3, aRequestCode, aResultCode, aData);
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        SNSAuth.signIn(SNSPlatform.PLATFORM_ALIPAY3, aActivity);
    }

    @Override
    public void login(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        SNSAuth.signIn(SNSPlatform.PLATFORM_ALIPAY3, aActivity);
    }

    @Override
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Binding is not supported by this handler.
    }

}
