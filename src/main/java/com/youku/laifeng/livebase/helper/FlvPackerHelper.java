package com.youku.laifeng.livebase.helper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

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

    /**
     * The body of an FLV script data tag (AMF0): the string "onMetaData" and an ECMA array with
     * one number, "timestamp", the given wall-clock time in milliseconds.
     */
    public static byte[] writeFlvExtMetaData(long timeMs) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(0x02);
            out.writeUTF("onMetaData");
            out.writeByte(0x08);
            out.writeInt(1);
            out.writeUTF("timestamp");
            out.writeByte(0x00);
            out.writeDouble(timeMs);
            out.writeShort(0);
            out.writeByte(0x09);
        } catch (IOException e) {
            // A ByteArrayOutputStream does not throw.
        }
        return bytes.toByteArray();
    }
}
