package com.youku.ykmediasdk.listener;

/**
 * Result of opening the camera source: 0 when set up, else an error code.
 */
public interface YKMCameraSetupListener {
    void onCameraSetup(int code);
}
