/*
 * Adapts an SNSAuthProvider to the SNSAuthBase login handler. The constructor passes the site code
 * and both flags to the base class and keeps the provider. Login, bind and activity results are
 * then forwarded to it unchanged, so the sign-in the provider started can receive its result.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;

/**
 * A login handler whose sign-in is done by a site's auth provider.
 */
public abstract class SNSDelegateHandler extends SNSAuthBase {
    /**
     * Set once in the constructor and never null-checked, so every forwarded call relies on the
     * subclass having passed a provider.
     */
    private final SNSAuthProvider mDelegate;

    protected SNSDelegateHandler(String aTlSite, boolean aNeedRecommend, boolean aNeedCheckTmptNickname, SNSAuthProvider aDelegate) {
        super(aTlSite, aNeedRecommend, aNeedCheckTmptNickname);
        mDelegate = aDelegate;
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
    public void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        mDelegate.bind(aActivity, aCallBack);
    }
}
