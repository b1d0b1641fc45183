/*
 * Base for third-party authorization providers. It holds the site id, the recommend and
 * temp-nickname flags, and the pending result callback. startAuth and finishAuth both run the
 * authorization through performAuth. cancelAuth reports a cancellation to the stored callback.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.SNSAuthResult;

/**
 * 授权抽象类
 */
public abstract class SNSAuthBase implements SNSAuthProvider {

    /**
     * Public so callers can read it. It is only set through the three-argument constructor and
     * defaults to false.
     */
    public boolean needCheckTmptNickname = false;
    /**
     * Read by finishAuth and cancelAuth and cleared after each, so a callback receives at most one
     * result through those paths.
     */
    protected ICallback<SNSAuthResult> callback;
    protected boolean needRecommend = false;
    protected String tlSite;

    public SNSAuthBase(String aTlSite) {
        tlSite = aTlSite;
    }

    public SNSAuthBase(String aTlSite, boolean needRecommend) {
        tlSite = aTlSite;
        this.needRecommend = needRecommend;
    }

    public SNSAuthBase(String aTlSite, boolean needRecommend, boolean needCheckTmptNickname) {
        tlSite = aTlSite;
        this.needRecommend = needRecommend;
        this.needCheckTmptNickname = needCheckTmptNickname;
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {

    }

    public void startAuth(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        // Subclasses can change the authorization by overriding performAuth rather than startAuth.
        performAuth(aActivity, aCallBack);
    }

    /** The authorization itself: the provider's bind. */
    protected void performAuth(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        bind(aActivity, aCallBack);
    }

    public void finishAuth(Activity aActivity) {
        // Runs authorization with the stored callback, then drops it so a later cancelAuth reports
        // nothing.
        performAuth(aActivity, callback);
        callback = null;
    }

    public void cancelAuth() {
        // Does nothing when no callback is pending, so repeated cancels report once at most.
        if (callback != null) {
            PassportConfig passportConfig = PassportManager.getInstance().getConfig();
            SNSAuthResult result = new SNSAuthResult();
            // -105 is the cancel code, the same code SNSLoginHandler uses when a login is
            // cancelled.
            result.setResultCode(-105);
            result.setResultMsg(passportConfig.mContext.getString(R.string.passport_sns_bind_cancel));
            callback.onFailure(result);
            callback = null;
        }
    }
}
