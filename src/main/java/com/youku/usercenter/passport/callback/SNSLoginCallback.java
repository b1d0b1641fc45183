/*
 * Adds to the captcha callback the answers a third-party login may get: device verification,
 * mobile binding, recommended accounts and a risk check, each of which a subclass must implement.
 */
package com.youku.usercenter.passport.callback;

import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SNSLoginResult;

/**
 * Callback of a login through another site's account.
 */
public abstract class SNSLoginCallback<T extends SNSLoginResult> implements CaptchaCallback<T> {
    public abstract void onVerifyRequired(Result aResult);

    public abstract void onBindRequired(Result aResult);

    public abstract void onNeedRecommendLogin(Result aResult);

    public abstract void onRiskIntercept(Result aResult);
}
