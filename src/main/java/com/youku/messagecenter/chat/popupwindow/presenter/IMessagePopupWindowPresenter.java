/*
 * Calls that a message popup menu handles: showing at an anchor, recall results, and keyboard
 * visibility changes.
 */
package com.youku.messagecenter.chat.popupwindow.presenter;

import android.view.View;

public interface IMessagePopupWindowPresenter {
    void showPopupWindow(View anchor);

    void recallResponse(boolean isSuccess);

    void onSoftKeyboardChange(boolean isShow);
}
