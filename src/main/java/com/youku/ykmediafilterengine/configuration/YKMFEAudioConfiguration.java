/*
 * Holds one fixed set of audio settings. The nested Builder starts from the DEFAULT_ constants,
 * and each setter overwrites one value and returns the builder for chaining. build then copies
 * every value into the final fields. createDefault gives the same result as a Builder with no
 * setter called.
 */
package com.youku.ykmediafilterengine.configuration;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;

/**
 * Settings of audio capture and encoding: sample rate, bitrate range in kbps, channels, PCM
 * encoding, AAC profile and mime type. Built with {@link Builder}; unset values keep the defaults.
 */
public final class YKMFEAudioConfiguration {
    /**
     * In Hz. With DEFAULT_CHANNEL_COUNT 1 and 16-bit PCM, this is 44100 × 1 × 2 = 88200 bytes of
     * recorded PCM per second.
     */
    public static final int DEFAULT_FREQUENCY = 44100;
    public static final int DEFAULT_MAX_BPS = 64;
    public static final int DEFAULT_MIN_BPS = 32;
    public static final int DEFAULT_ADTS = 0;
    /**
     * audio/mp4a-latm is the Android MediaFormat mime for AAC, so this goes with the Low
     * Complexity profile in DEFAULT_AAC_PROFILE.
     */
    public static final String DEFAULT_MIME = "audio/mp4a-latm";
    public static final int DEFAULT_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static final int DEFAULT_AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    public static final int DEFAULT_CHANNEL_COUNT = 1;
    public static final boolean DEFAULT_AEC = false;

    public final int minBps;
    public final int maxBps;
    public final int frequency;
    public final int encoding;
    public final int channelCount;
    public final int adts;
    public final int aacProfile;
    public final String mime;
    public final boolean aec;

    /**
     * Values are copied from the builder once, at build time. Changing or reusing the builder
     * afterwards never alters an object already built.
     */
    private YKMFEAudioConfiguration(Builder builder) {
        minBps = builder.minBps;
        maxBps = builder.maxBps;
        frequency = builder.frequency;
        encoding = builder.encoding;
        channelCount = builder.channelCount;
        adts = builder.adts;
        mime = builder.mime;
        aacProfile = builder.aacProfile;
        aec = builder.aec;
    }

    public static YKMFEAudioConfiguration createDefault() {
        return new Builder().build();
    }

    public static class Builder {
        private int minBps = DEFAULT_MIN_BPS;
        private int maxBps = DEFAULT_MAX_BPS;
        private int frequency = DEFAULT_FREQUENCY;
        private int encoding = DEFAULT_AUDIO_ENCODING;
        private int channelCount = DEFAULT_CHANNEL_COUNT;
        private int adts = DEFAULT_ADTS;
        private String mime = DEFAULT_MIME;
        private int aacProfile = DEFAULT_AAC_PROFILE;
        private boolean aec = DEFAULT_AEC;

        /**
         * Both ends of the range are set in one call. No setter checks its argument, so a minimum
         * above the maximum, or a null mime, reaches the built object unchanged.
         */
        public Builder setBps(int minBps, int maxBps) {
            this.minBps = minBps;
            this.maxBps = maxBps;
            return this;
        }

        public Builder setFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder setEncoding(int encoding) {
            this.encoding = encoding;
            return this;
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setAdts(int adts) {
            this.adts = adts;
            return this;
        }

        public Builder setAacProfile(int aacProfile) {
            this.aacProfile = aacProfile;
            return this;
        }

        public Builder setMime(String mime) {
            this.mime = mime;
            return this;
        }

        public Builder setAec(boolean aec) {
            this.aec = aec;
            return this;
        }

        /**
         * Each call makes a new object, so one builder can produce several configurations that
         * differ in a single value.
         */
        public YKMFEAudioConfiguration build() {
            return new YKMFEAudioConfiguration(this);
        }
    }
}
