package com.youku.ntpsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.junit.Test;

public class NtpSyncUtilsTest {

    @Test
    public void offsetIsServerClockMinusOurs() throws Exception {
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
        long offset = NtpSyncUtils.requestOffset("127.0.0.1", server.getLocalPort());
        server.close();
        assertTrue("offset " + offset, Math.abs(offset - ahead) < 500);
    }

    @Test
    public void timestampsRoundTrip() {
        byte[] b = new byte[48];
        NtpSyncUtils.writeTimestamp(b, 40, 1700000000123L);
        assertEquals(1700000000123L, NtpSyncUtils.readTimestamp(b, 40), 1);
    }
}
