package com.youku.youkulive.uikit.runtimepermission;

import android.content.Context;
import android.support.v4.util.ArrayMap;

/**
 * The runtime-permission helper of com.youku.garbeto.baselib.runtimepermission, with the close
 * listener of the tips dialog.
 */
public class PermissionCompat extends com.youku.garbeto.baselib.runtimepermission.PermissionCompat {

    public interface OnCloseListener {
        void onClosed();
    }

    /**
     * The permissions among these that are not granted, each with its state.
     */
    public static ArrayMap<String, Integer> checkDeniedPermissions(Context context, String... permissions) {
        ArrayMap<String, Integer> all = checkPermissions(context, permissions);
        ArrayMap<String, Integer> denied = new ArrayMap<String, Integer>();
        for (int i = 0; i < all.size(); i++) {
            if (all.valueAt(i) != PERMISSION_GRANTED) {
                denied.put(all.keyAt(i), all.valueAt(i));
            }
        }
        return denied;
    }
}
