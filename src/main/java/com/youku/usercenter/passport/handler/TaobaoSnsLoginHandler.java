/*
 * Adapts the SDK-based handler to the SNSAuthBase type that LoginHandlerFactory returns, with
 * TLSITE_TAOBAO as the site. Login, authorize and activity results all forward to a
 * TaobaoSdkLoginHandler delegate created in the constructor. authenticate needs no remote step and
 * reports success with code 0 right away.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;

/** 淘宝SNS登录处理器 */
public class TaobaoSnsLoginHandler extends SNSAuthBase {

    /**
     * Created once per handler, so all forwarded calls share the delegate's flags.
     */
    private SNSAuthProvider mDelegate;

    public TaobaoSnsLoginHandler() {
        // Both flags default to false, the same as the factory's short overload.
        this(false, false);
    }

    public TaobaoSnsLoginHandler(boolean needRecommend,boolean needCheckTmptNickname) {
        super(SNSLoginData.TLSITE_TAOBAO, needRecommend);

        // needCheckTmptNickname reaches only the delegate; the superclass constructor receives the
        // site and needRecommend.
        mDelegate = new TaobaoSdkLoginHandler(needRecommend,needCheckTmptNickname);
    }

    /**
     * Completes synchronously on the caller's thread, and aCallback must not be null.
     */
    public void authenticate(ICallback<SNSAuthResult> aCallback) {
        SNSAuthResult result = new SNSAuthResult();
        result.setResultCode(0);
        aCallback.onSuccess(result);
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        mDelegate.onActivityResult(aRequestCode, aResultCode, aData);
    }

    @Override
    public void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        mDelegate.login(aActivity, aCallBack);
    }

    @Override
    public void login(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        mDelegate.login(aActivity, aFrom, aCallBack);
    }

    @Override
    public void authorize(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        mDelegate.authorize(aActivity, aCallBack);
    }
}
