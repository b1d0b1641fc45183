/*
 * Sizes and queues preview callback buffers for an android.hardware.Camera, and applies
 * device-specific settings chosen by Build.BRAND and Build.MODEL. downgradeBuffer decides how many
 * of the three static arrays shouldDowngradeBuffer hands to the camera. The arrays persist across
 * calls, grow when a larger frame is requested and are never shrunk.
 */
package com.youku.ykmediasdk.utils;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

public class DeviceUtils {

    private static final String TAG = "VideoPusher";

    /**
     * Shared by every caller in the process, so each call queues the same arrays again.
     */
    private static byte[] buffer;
    private static byte[] buffer1;
    private static byte[] buffer2;

    public static final int BUFFER_SIZE_DOUBLE = 2;
    public static final int BUFFER_SIZE_TRIPLE = 3;
    public static final int BUFFER_SIZE_SINGLE = 1;

    private static final String BRAND_AMLOGIC = "Droidlogic";
    private static final String MODEL_AMLOGIC_M22 = "MagicBox_M22";

    private static final String BRAND_HUAWEI = "HUAWEI";
    private static final String MODEL_LIO_AN00 = "LIO-AN00";
    private static final String MODEL_SEA_AL00 = "SEA-AL00";

    public static void shouldDowngradeBuffer(int width, int height, Camera camera) {

        // One and a half bytes per pixel, so 1280x720 needs 1,382,400 bytes.
        int neededBufferSize = width * height * 3/2;
        if (buffer == null) {
            buffer = new byte[neededBufferSize];
        } else if (buffer.length < neededBufferSize){
            buffer = new byte[neededBufferSize];
        }

        // The first buffer is always queued. The second needs an option of at least 2 and the
        // third needs an option of 3.
        int option = downgradeBuffer(width, height);
        if (option > 1) {
            Log.d(TAG, "使用第二块buffer");
            if (buffer1 == null) {
                buffer1 = new byte[neededBufferSize];
            } else if (buffer1.length < neededBufferSize){
                buffer1 = new byte[neededBufferSize];
            }
        }

        if (option > 2) {
            Log.d(TAG, "使用第三块buffer");
            if (buffer2 == null) {
                buffer2 = new byte[neededBufferSize];
            } else if(buffer2.length < neededBufferSize){
                buffer2 = new byte[neededBufferSize];
            }
        }

        camera.addCallbackBuffer(buffer);
        if (option > 1) {
            Log.d(TAG, "使用第二块buffer");
            camera.addCallbackBuffer(buffer1);
        }

        if (option > 2) {
            Log.d(TAG, "使用第三块buffer");
            camera.addCallbackBuffer(buffer2);
        }

    }

    /**
     * Returns 3 unless both the brand and the model match. On that device, a frame within 1280x720
     * in either orientation gets 1 and a larger one gets 2, so 1920x1080 gives 2.
     */
    public static int downgradeBuffer(int width, int height) {

        int option = BUFFER_SIZE_TRIPLE;

        if (BRAND_AMLOGIC.equalsIgnoreCase(Build.BRAND)
                && MODEL_AMLOGIC_M22.equalsIgnoreCase(Build.MODEL)) {

            if (width <= 1280 && height <= 720
                    || height <= 1280 && width <= 720) {
                option = BUFFER_SIZE_SINGLE;

            } else {
                option = BUFFER_SIZE_DOUBLE;
            }
        }

        return option;
    }

    /**
     * Sets the "scene-mode" key only on the two listed models of that brand. The camera uses the
     * change only after these parameters are applied to it.
     */
    public static void shouldSetNightMode(Camera.Parameters parameters) {
        if (BRAND_HUAWEI.equalsIgnoreCase(Build.BRAND)
                && (MODEL_LIO_AN00.equalsIgnoreCase(Build.MODEL)
                    || MODEL_SEA_AL00.equalsIgnoreCase(Build.MODEL)
                )) {
            parameters.set("scene-mode", "values=night");
        }
    }
}
