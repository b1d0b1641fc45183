package com.youku.ykmediasdk.listener;

import android.hardware.Camera;

/**
 * Gets each preview frame of the camera source.
 */
public interface YKMCameraPreviewListener {
    void onFrameAvailable(byte[] data, Camera camera);
}
