// Stand-in for com.facebook.FacebookCallback (Facebook SDK, not served): no Facebook sign-in here; it answers cancelled.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T aResult);

    void onCancel();

    void onError(FacebookException aError);
}
