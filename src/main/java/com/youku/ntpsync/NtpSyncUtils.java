package com.youku.ntpsync;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Keeps the offset between this device's clock and an NTP server's (SNTP, RFC 4330), so stream
 * timestamps agree across devices: server time = System.currentTimeMillis() + getOffset().
 * startNTPSync asks the server on a thread of its own; the offset stays 0 until an answer comes.
 * The server is set by setServer (by default this machine).
 */
public class NtpSyncUtils {
    private static final String TAG = "NtpSyncUtils";
    /** Seconds from 1900 (NTP era) to 1970 (Unix epoch). */
    static final long OFFSET_1900_TO_1970 = 2208988800L;
    static final int TIMEOUT_MS = 3000;

    private static volatile String sHost = "127.0.0.1";
    private static volatile int sPort = 123;
    private static volatile long sOffset = 0;
    private static volatile boolean sSynced = false;

    public static void setServer(String host, int port) {
        sHost = host;
        sPort = port;
    }

    public static long getOffset() {
        return sOffset;
    }

    public static boolean isSynced() {
        return sSynced;
    }

    public static void startNTPSync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sOffset = requestOffset(sHost, sPort);
                    sSynced = true;
                } catch (Exception e) {
                    Log.w(TAG, "ntp sync failed: " + e);
                }
            }
        }, TAG).start();
    }

    /** One SNTP exchange: returns the server's clock minus ours, in ms. */
    static long requestOffset(String host, int port) throws Exception {
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buf = new byte[48];
            buf[0] = 0x1B; // LI 0, version 3, mode 3 (client)
            long t1 = System.currentTimeMillis();
            writeTimestamp(buf, 40, t1);
            socket.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(host), port));
            DatagramPacket answer = new DatagramPacket(new byte[48], 48);
            socket.receive(answer);
            long t4 = System.currentTimeMillis();
            byte[] r = answer.getData();
            int mode = r[0] & 0x7;
            if (mode != 4 && mode != 5) {
                throw new IllegalStateException("not a server answer, mode " + mode);
            }
            long t2 = readTimestamp(r, 32);
            long t3 = readTimestamp(r, 40);
            return ((t2 - t1) + (t3 - t4)) / 2;
        } finally {
            socket.close();
        }
    }

    /** NTP timestamp at off (seconds since 1900 . fraction) as Unix ms. */
    static long readTimestamp(byte[] b, int off) {
        long seconds = read32(b, off);
        long fraction = read32(b, off + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    static void writeTimestamp(byte[] b, int off, long unixMs) {
        long seconds = unixMs / 1000 + OFFSET_1900_TO_1970;
        long fraction = (unixMs % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (seconds >> (24 - 8 * i));
            b[off + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    private static long read32(byte[] b, int off) {
        return ((b[off] & 0xffL) << 24) | ((b[off + 1] & 0xffL) << 16) | ((b[off + 2] & 0xffL) << 8) | (b[off + 3] & 0xffL);
    }
}
