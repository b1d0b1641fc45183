package com.youku.phone.navigation.linkout.callback;

import com.youku.phone.navigation.linkout.data.LinkData;

/**
 * Told before the app jumps out by a link.
 */
public interface OnBeforeLinkCallback {
    void callBack(LinkData data);
}
