/*
 * Holds fixed camera settings, made the same way as the audio and video configurations. Builder
 * fields start at the DEFAULT_ values, chained setters overwrite them, and build copies them once
 * into final fields. YKMFECameraUtils.initCameraParams reads size, fps and focusMode from the
 * built object.
 */
package com.youku.ykmediafilterengine.configuration;

import android.hardware.Camera;

/**
 * Settings of the camera: preview size asked for, frame rate, facing (a
 * {@link Camera.CameraInfo} facing constant), screen orientation and focus mode.
 */
public final class YKMFECameraConfiguration {
    /**
     * The defaults describe a portrait 720 × 1280 frame. initCameraParams takes the larger side as
     * the width, so it asks the camera for 1280 × 720.
     */
    public static final int DEFAULT_HEIGHT = 1280;
    public static final int DEFAULT_WIDTH = 720;
    public static final int DEFAULT_FPS = 30;
    public static final int DEFAULT_FACING = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static final Orientation DEFAULT_ORIENTATION = Orientation.PORTRAIT;
    public static final FocusMode DEFAULT_FOCUSMODE = FocusMode.AUTO;

    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }

    /**
     * With AUTO, initCameraParams picks continuous video focus when the camera offers it. TOUCH,
     * or AUTO without that mode, falls back to plain auto focus.
     */
    public enum FocusMode {
        AUTO, TOUCH
    }

    public final int height;
    public final int width;
    public final int fps;
    public final int facing;
    public final Orientation orientation;
    public final FocusMode focusMode;

    private YKMFECameraConfiguration(Builder builder) {
        height = builder.height;
        width = builder.width;
        fps = builder.fps;
        facing = builder.facing;
        orientation = builder.orientation;
        focusMode = builder.focusMode;
    }

    public static YKMFECameraConfiguration createDefault() {
        return new Builder().build();
    }

    public static class Builder {
        private int height = DEFAULT_HEIGHT;
        private int width = DEFAULT_WIDTH;
        private int fps = DEFAULT_FPS;
        private int facing = DEFAULT_FACING;
        private Orientation orientation = DEFAULT_ORIENTATION;
        private FocusMode focusMode = DEFAULT_FOCUSMODE;

        /**
         * Takes height before width, the reverse of YKMFEVideoConfiguration.Builder.setSize.
         * Swapping them does not change what initCameraParams asks for, because it sorts the two
         * sides.
         */
        public Builder setPreview(int height, int width) {
            this.height = height;
            this.width = width;
            return this;
        }

        /**
         * Frames per second. initCameraParams multiplies this by 1000 to compare it with the
         * camera's fps ranges.
         */
        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setFocusMode(FocusMode focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        public YKMFECameraConfiguration build() {
            return new YKMFECameraConfiguration(this);
        }
    }
}
