/*
 * Converts int and long values to big-endian byte arrays and back; the readers mask every byte
 * with 0xff so negative bytes add no sign bits.
 */
package com.youku.laifeng.baselib.utils.visibility;

/**
 * Numbers to bytes and back, most significant byte first.
 */
public class ByteConvertUtils {

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Reads bytes offset to offset+3, so all four must lie inside the array; {0x00,0x00,0x01,0x02}
     * gives 258.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    public static byte[] longToBytes(long value) {
        byte[] b = new byte[8];
        // Fills from the last index backwards, taking the low byte and then shifting right without
        // sign.
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) value;
            value >>>= 8;
        }
        return b;
    }

    public static long bytesToLong(byte[] bytes) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v = (v << 8) | (bytes[i] & 0xff);
        }
        return v;
    }
}
