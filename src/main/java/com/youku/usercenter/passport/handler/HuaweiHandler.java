/*
 * Routes Huawei sign-in through SNSAuth under PLATFORM_HUAWEI, and the constructor registers the
 * platform with empty credentials. login starts the SDK sign-in, and onActivityResult hands the
 * activity result back to the SDK to complete it. The callbacks and aFrom are ignored, and bind is
 * a no-op.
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

public class HuaweiHandler implements SNSAuthProvider {
    public HuaweiHandler() {
        SNSAuth.init(SNSPlatform.PLATFORM_HUAWEI, "", "");
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_HUAWEI, aRequestCode, aResultCode, aData);
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        SNSAuth.signIn(SNSPlatform.PLATFORM_HUAWEI, aActivity);
    }

    @Override
    public void login(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        // Drops aFrom and delegates to the two-argument login, so both overloads behave the same.
        login(aActivity, aCallBack);
    }

    @Override
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Binding is not supported by this handler.
    }
}
