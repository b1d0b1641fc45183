/*
 * Supplies the message being forwarded and its host activity, and takes back the forward selection
 * count.
 */
package com.youku.messagecenter.forward.view;

import android.app.Activity;

public interface IForwardView {

    String getMsgItemType();
    String getMsgItemContent();
    String getMsgItemImageUrl();
    int getMsgItemImageWidth();
    int getMsgItemImageHeight();
    Activity getActivity();
    void updateForwardCount(int count);
}
