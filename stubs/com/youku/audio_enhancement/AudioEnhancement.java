// Stand-in for the native echo-cancellation library (outside SDK, not served by any registry):
// keeps the latest far-end (player) buffer and passes the near-end (recorded) audio through
// unchanged, as a canceller with nothing to cancel would.
package com.youku.audio_enhancement;

import android.content.Context;

public class AudioEnhancement {
    private byte[] mFarEnd;

    public AudioEnhancement(Context context, int mode, int recordSampleRate, int playSampleRate,
                            String dumpFar, String dumpNear, String dumpOut) {
    }

    public void fillinNoiseData(byte[] data, int size) {
        mFarEnd = new byte[size];
        System.arraycopy(data, 0, mFarEnd, 0, size);
    }

    public byte[] process(byte[] data, int size) {
        byte[] out = new byte[size];
        System.arraycopy(data, 0, out, 0, size);
        return out;
    }

    public void deinit() {
        mFarEnd = null;
    }
}
