// Stand-in for com.taobao.application.common.Apm (APM)
package com.taobao.application.common;

public interface Apm {
    /** Launch progress: type 0 = cold launch, status 1 = finished. */
    interface OnAppLaunchListener {
        void onLaunchChanged(int type, int status);
    }
}
