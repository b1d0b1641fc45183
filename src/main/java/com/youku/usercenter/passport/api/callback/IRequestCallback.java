package com.youku.usercenter.passport.api.callback;

/**
 * Callback of an asynchronous passport API call; D is the result type.
 */
public interface IRequestCallback<D> {
    void onSuccess(D aResult);

    void onFailure(D aResult);
}
