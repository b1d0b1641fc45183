package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.callback.SNSLoginCallback;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.result.SNSLoginResult;

/**
 * A way to sign in with another site's account: it starts that site's sign-in, its result comes
 * back through the activity result.
 */
public interface SNSAuthProvider {
    void login(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack);

    void login(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack);

    default void bind(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        authorize(aActivity, aCallBack);
    }

    void onActivityResult(int aRequestCode, int aResultCode, Intent aData);

    /** Authorizes this app with the site (the form some providers write instead of bind). */
    default void authorize(Activity aActivity, ICallback<SNSAuthResult> aCallBack) {
        bind(aActivity, aCallBack);
    }

    /** Starts the sign-in of a login. */
    default void startAuth(Activity aActivity, SNSLoginCallback<SNSLoginResult> aCallBack) {
        login(aActivity, aCallBack);
    }

    default void startAuthFrom(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        login(aActivity, aFrom, aCallBack);
    }

    /** Starts the sign-in for a login asked by aFrom. */
    default void startAuth(Activity aActivity, String aFrom, SNSLoginCallback<SNSLoginResult> aCallBack) {
        login(aActivity, aFrom, aCallBack);
    }
}
