package com.youku.youkulive.uikit.runtimepermission;

import android.os.Build;

/**
 * The phone maker, for makers whose permission settings live on their own page.
 */
class Manufacturer {
    static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
