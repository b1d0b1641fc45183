package com.youku.usercenter.passport.api;

import com.taobao.tao.remotebusiness.login.onLoginListener;

/**
 * Holds the listener of a login that a network request started; Passport answers it once the
 * user logs in or cancels.
 */
public class LoginImpl {
    private onLoginListener mOnLoginListener;

    public LoginImpl() {
        Passport.setLoginImpl(this);
    }

    public onLoginListener getOnLoginListener() {
        return mOnLoginListener;
    }

    public void setOnLoginListener(onLoginListener aListener) {
        mOnLoginListener = aListener;
    }
}
