// Stand-in for com.tencent.tauth.IUiListener (QQ open SDK, not served): called members only
package com.tencent.tauth;

/** Hears how a QQ request ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
