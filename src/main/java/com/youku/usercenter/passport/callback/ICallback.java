package com.youku.usercenter.passport.callback;

import com.youku.passport.result.AbsResult;

/**
 * Callback of an SDK request; T is the result type.
 */
public interface ICallback<T extends AbsResult> {
    void onSuccess(T aResult);

    void onFailure(T aResult);
}
