/*
 * Provides Taobao sign-in through SNSAuth under PLATFORM_TAOBAO, started only after the member SDK
 * has initialised. Both login overloads go through initAndSignIn, which sets the environment,
 * initialises AliMemberSDK for the activity and starts sign-in from the success callback.
 * onActivityResult then forwards the result to SNSAuth. The login callbacks are not used, and bind
 * does nothing.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;
import com.youku.usercenter.passport.util.MiscUtil;

public class TaobaoHandler implements SNSAuthProvider {

    public TaobaoHandler() {
        SNSAuth.init(SNSPlatform.PLATFORM_TAOBAO, "", "", "");
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_TAOBAO, aRequestCode, aResultCode, aData);
    }

    @Override
    public void login(final Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        initAndSignIn(aActivity, null);
    }

    @Override
    public void login(final Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        initAndSignIn(aActivity, aFrom);
    }

    /**
     * aFrom is accepted but not used. Sign-in is started only from onSuccess, so if initialisation
     * fails the empty onFailure means sign-in never begins and the caller gets no result.
     */
    private void initAndSignIn(final Activity aActivity, String aFrom){
        MiscUtil.setUccEnv();
        AliMemberSDK.init(aActivity, "youku", new InitResultCallback() {
            @Override
            public void onSuccess() {
                // Runs only after initialisation succeeds, using the activity captured from the
                // login call.
                SNSAuth.signIn(SNSPlatform.PLATFORM_TAOBAO, aActivity);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    @Override
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Binding is not supported by this handler.
    }

}
