package com.youku.usercenter.passport.callback;

import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;

/**
 * Callback of a login that the server may answer with accounts to merge (code 899).
 */
public interface ILoginCallback<T extends LoginResult> extends ICallback<T> {
    void onNeedRecommendLogin(Result aResult);
}
