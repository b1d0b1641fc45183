package com.youku.ykmediasdk.listener;

import android.hardware.Camera;

/**
 * Tells the user of the capture controller what the camera does.
 */
public interface YKMCameraListener {
    void onCameraOpen();

    void onCameraError(int errorCode);

    void onCameraChange();

    void onCameraClose();

    void onCameraData(byte[] data, Camera camera);
}
