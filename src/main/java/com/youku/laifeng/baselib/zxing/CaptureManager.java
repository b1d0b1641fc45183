/*
 * Gives a capture implementation access to its ambient-light, beep, inactivity-timer and camera
 * helpers.
 */
package com.youku.laifeng.baselib.zxing;

import com.youku.laifeng.baselib.zxing.camera.CameraManager;

/**
 * Interface of Capture.
 */
public interface CaptureManager {
    AmbientLightManager getAmbientLightManager();

    BeepManager getBeepManager();

    InactivityTimer getInactivityTimer();

    CameraManager getCameraManager();
}
