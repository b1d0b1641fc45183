/*
 * Holds fixed video encoder settings. The Builder starts from the DEFAULT_ constants, chained
 * setters overwrite them, and build copies them once into final fields. No value is checked or
 * adjusted here.
 */
package com.youku.ykmediafilterengine.configuration;

/**
 * Settings of the video encoder: size in pixels, bitrate range in kbps, frame rate, key frame
 * interval in seconds and mime type. Built with {@link Builder}; unset values keep the defaults.
 */
public final class YKMFEVideoConfiguration {
    /**
     * 720 and 1280 are both multiples of 16, so YKMFEMediaUtils.getVideoSize leaves these defaults
     * unchanged.
     */
    public static final int DEFAULT_WIDTH = 720;
    public static final int DEFAULT_HEIGHT = 1280;
    public static final int DEFAULT_FPS = 24;
    public static final int DEFAULT_MAX_BPS = 1300;
    public static final int DEFAULT_MIN_BPS = 400;
    /**
     * At the default 24 fps, an interval of 2 puts a key frame about every 48 frames.
     */
    public static final int DEFAULT_IFI = 2;
    public static final String DEFAULT_MIME = "video/avc";

    public final int width;
    public final int height;
    public final int minBps;
    public final int maxBps;
    public final int fps;
    public final int ifi;
    public final String mime;

    /**
     * Copies the builder's values at build time; later builder changes do not reach this object.
     */
    private YKMFEVideoConfiguration(Builder builder) {
        width = builder.width;
        height = builder.height;
        minBps = builder.minBps;
        maxBps = builder.maxBps;
        fps = builder.fps;
        ifi = builder.ifi;
        mime = builder.mime;
    }

    public static YKMFEVideoConfiguration createDefault() {
        return new Builder().build();
    }

    public static class Builder {
        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;
        private int minBps = DEFAULT_MIN_BPS;
        private int maxBps = DEFAULT_MAX_BPS;
        private int fps = DEFAULT_FPS;
        private int ifi = DEFAULT_IFI;
        private String mime = DEFAULT_MIME;

        /**
         * Width comes first here, unlike YKMFECameraConfiguration.Builder.setPreview, which takes
         * height first.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Both ends are stored as given; a minimum above the maximum is not caught.
         */
        public Builder setBps(int minBps, int maxBps) {
            this.minBps = minBps;
            this.maxBps = maxBps;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setIfi(int ifi) {
            this.ifi = ifi;
            return this;
        }

        public Builder setMime(String mime) {
            this.mime = mime;
            return this;
        }

        public YKMFEVideoConfiguration build() {
            return new YKMFEVideoConfiguration(this);
        }
    }
}
