/*
 * Lists the device cameras and applies a YKMFECameraConfiguration to an open Camera.
 * initCameraParams reads the camera's parameters and picks the closest preview size, the narrowest
 * fps range holding the wanted rate and a focus mode. It records the chosen size and torch support
 * in the YKMFECameraInfo, then writes everything back in one setParameters call.
 */
package com.youku.ykmediafilterengine.utils;

import android.hardware.Camera;

import com.youku.ykmediafilterengine.configuration.YKMFECameraConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera helpers for the camera source: which cameras there are and how to set one up.
 */
public class YKMFECameraUtils {
    /**
     * The list index i is the camera id, and that id is stored with each entry. Any facing other
     * than front, such as an external camera, is reported as FACING_BACK.
     */
    public static List<YKMFECameraInfo> getAllCamerasInfo() {
        List<YKMFECameraInfo> cameraInfos = new ArrayList<>();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            int facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? YKMFECameraInfo.FACING_FRONT : YKMFECameraInfo.FACING_BACK;
            cameraInfos.add(new YKMFECameraInfo(i, facing));
        }
        return cameraInfos;
    }

    /**
     * The max is tested first: clamp(150, 0, 100) gives 100. If min exceeds max, a value above max
     * still returns max.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Sets preview size, frame rate and focus from the configuration and writes the preview size
     * chosen (camera sizes are landscape) and flash support into cameraInfo.
     */
    public static void initCameraParams(Camera camera, YKMFECameraInfo cameraInfo, YKMFECameraConfiguration configuration) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(android.graphics.ImageFormat.NV21);
        // Camera preview sizes are landscape, so the configured sides are sorted. Portrait 720 ×
        // 1280 becomes a wanted size of 1280 × 720.
        int wantWidth = Math.max(configuration.width, configuration.height);
        int wantHeight = Math.min(configuration.width, configuration.height);
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Scores each size by the sum of its width and height differences; the strict
                // less-than keeps the first of equal scores. For 1280 × 720 wanted, 1280 × 960
                // scores 240 and 1920 × 1080 scores 1000, so 1280 × 960 wins.
                if (best == null || Math.abs(size.width - wantWidth) + Math.abs(size.height - wantHeight)
                        < Math.abs(best.width - wantWidth) + Math.abs(best.height - wantHeight)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            cameraInfo.cameraWidth = best.width;
            cameraInfo.cameraHeight = best.height;
        } else {
            cameraInfo.cameraWidth = wantWidth;
            cameraInfo.cameraHeight = wantHeight;
        }
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        if (fpsRanges != null) {
            // Camera fps ranges are in thousandths of a frame per second, so 30 fps becomes 30000.
            int want = configuration.fps * 1000;
            int[] chosen = null;
            for (int[] range : fpsRanges) {
                // Keeps the narrowest range that contains the wanted rate. Against [15000, 30000]
                // and [30000, 30000], the second is chosen. If no range contains it, the fps range
                // is left unchanged.
                if (range[0] <= want && want <= range[1]
                        && (chosen == null || range[1] - range[0] < chosen[1] - chosen[0])) {
                    chosen = range;
                }
            }
            if (chosen != null) {
                parameters.setPreviewFpsRange(chosen[0], chosen[1]);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (configuration.focusMode == YKMFECameraConfiguration.FocusMode.AUTO
                    && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Flash counts as supported only when torch mode is offered.
        cameraInfo.supportFlash = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        // Applies every change at once. The Android Camera throws a RuntimeException here if it
        // rejects any parameter.
        camera.setParameters(parameters);
    }
}
