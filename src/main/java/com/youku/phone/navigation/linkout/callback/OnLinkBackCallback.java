package com.youku.phone.navigation.linkout.callback;

import com.youku.phone.navigation.linkout.data.LinkData;

/**
 * Told when the user comes back from a link out.
 */
public interface OnLinkBackCallback {
    void callBack(LinkData data);
}
