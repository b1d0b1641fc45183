package com.youku.usercenter.passport.callback;

import com.youku.usercenter.passport.result.CaptchaResult;

/**
 * Callback of a request the server may answer with a picture captcha or a slider check.
 */
public interface CaptchaCallback<T extends CaptchaResult> extends ICallback<T> {
    void onCaptchaRequired(T aResult);

    void onSliderRequired(T aResult);
}
