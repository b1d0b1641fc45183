package com.youku.usercenter.passport.callback;

import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;

/**
 * Callback of a login: besides captcha, the server may ask to verify the device, to bind a
 * mobile number, to pick a recommended account, to pass a risk check or to accept the protocol.
 */
public interface LoginCallback<T extends LoginResult> extends CaptchaCallback<T>, ILoginCallback<T> {
    void onVerifyRequired(Result aResult);

    void onBindRequired(Result aResult);

    void onNeedRecommendLogin(Result aResult);

    void onRiskIntercept(Result aResult);

    void onNeedShowProtocol(Result aResult);
}
