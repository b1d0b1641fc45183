package com.youku.ntpsync;

import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.junit.Test;

public class NtpSyncUtilsTest {

    @Test
    public void syncTakesTheServerClockMinusOurs() throws Exception {
        final long ahead = 5000;
        final DatagramSocket server = new DatagramSocket(0);
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    DatagramPacket p = new DatagramPacket(new byte[48], 48);
                    server.receive(p);
                    byte[] r = new byte[48];
                    r[0] = 0x1C; // version 3, mode 4 (server)
                    long now = System.currentTimeMillis() + ahead;
                    NtpSyncUtils.writeTimestamp(r, 32, now);
                    NtpSyncUtils.writeTimestamp(r, 40, now);
                    server.send(new DatagramPacket(r, 48, p.getSocketAddress()));
                } catch (Exception ignored) {
                }
            }
        };
        t.start();
        NtpSyncUtils.setServer("127.0.0.1", server.getLocalPort());
        NtpSyncUtils.startNTPSync(); // as the RTMP sender and the RTC engine start it
        for (int i = 0; i < 100 && !NtpSyncUtils.isSynced(); i++) {
            Thread.sleep(20);
        }
        server.close();
        long offset = NtpSyncUtils.getOffset();
        assertTrue("offset " + offset, Math.abs(offset - ahead) < 500);
    }
}
