package com.youku.weex.pandora.callback;

import android.support.v4.app.Fragment;

/**
 * Told when a popup fragment is hidden or shown again.
 */
public interface OnHiddenChangedListenter {
    void onHiddenChanged(Fragment fragment, boolean isHidden);
}
