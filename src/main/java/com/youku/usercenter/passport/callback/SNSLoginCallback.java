package com.youku.usercenter.passport.callback;

import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SNSLoginResult;

/**
 * Callback of a login through another site's account.
 */
public interface SNSLoginCallback<T extends SNSLoginResult> extends CaptchaCallback<T> {
    void onVerifyRequired(Result aResult);

    void onBindRequired(Result aResult);

    void onNeedRecommendLogin(Result aResult);

    void onRiskIntercept(Result aResult);
}
