package com.youku.usercenter.passport.handler;

import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.Result;

/**
 * Login and binding through another site's web pages.
 */
public interface WebLoginHandler {
    /** Whether aUrl is the site's login page, which this handler then takes over. */
    boolean interceptLoginUrl(String aUrl);

    void bindTaobao(ICallback<Result> aCallback, boolean aViaH5, String aFrom);

    /** Makes sure the site's session of the signed-in user exists. */
    void ensureTaobaoSession(ICallback<Result> aCallback);
}
