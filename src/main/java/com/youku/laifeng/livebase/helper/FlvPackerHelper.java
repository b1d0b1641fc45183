package com.youku.laifeng.livebase.helper;

/**
 * FLV/AAC packing helpers of the live push.
 */
public class FlvPackerHelper {
    private static final int[] AAC_SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };

    /**
     * The AAC sampling frequency index of a sample rate (44100 gives 4, 48000 gives 3); a rate
     * not in the table gives the 44.1 kHz index.
     */
    public static int getAudioSimpleRateIndex(int sampleRate) {
        for (int i = 0; i < AAC_SAMPLE_RATES.length; i++) {
            if (AAC_SAMPLE_RATES[i] == sampleRate) {
                return i;
            }
        }
        return 4;
    }
}
