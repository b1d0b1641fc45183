/*
 * Checks the ADTS header that RtpPacker puts in front of a large AAC frame. onAudioData receives
 * 2041 bytes, an overridden packAudio keeps a copy of what it is handed, and the frame length read
 * back from the header must be 2048.
 */
package com.garbeto.rtc.uploader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RtpPackerTest {

    @Test
    public void adtsHeaderOfALargeAacFrameCarriesItsWholeLength() {
        final byte[][] packed = new byte[1][];
        // The native packer is absent on this host; this one only keeps what it is handed.
        RtpPacker packer = new RtpPacker() {
            @Override
            public int packAudio(byte[] data, int len, byte[] sendBuffer, long pts, int mark) {
                packed[0] = Arrays.copyOf(data, len);
                return 0;
            }
        };
        packer.setPacketListener(new LFLiveEngineAdapter());

        packer.onAudioData(new byte[2041], 2041, 0);

        byte[] header = packed[0];
        // The 13-bit length spans the low 2 bits of byte 3, all of byte 4 and the top 3 bits of
        // byte 5. 2041 plus the 7-byte header gives 2048, which needs bit 11, so losing byte 3's
        // bits fails.
        int frameLength = ((header[3] & 0x03) << 11) | ((header[4] & 0xFF) << 3) | ((header[5] & 0xE0) >> 5);
        assertEquals(2048, frameLength);
    }
}
