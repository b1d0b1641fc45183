package com.youku.live.dago.widgetlib.mic.protocol;

import android.content.res.Configuration;

/**
 * Passes host Activity lifecycle, configuration, permission and orientation events into the
 * link-mic component.
 */
public interface LifeProtocol {

    /**
     * 传递生命周期
     * @param isActive  true: Activity or App回到前台
     *                  false: Activity or App切换到后台
     */
    void setActive(boolean isActive);


    void onDestroy();

    void onActivityConfigurationChanged(Configuration newConfig);

    void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onOrientationChanged(int orientation);
}
