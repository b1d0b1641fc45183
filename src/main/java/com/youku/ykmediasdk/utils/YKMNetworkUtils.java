/*
 * Tests whether a host accepts TCP connections on port 1933 by connecting once on a new thread
 * with a 5 second timeout, so the caller returns at once.
 */
package com.youku.ykmediasdk.utils;

import com.youku.ykmediasdk.listener.YKMNetworkListener;

import java.net.InetSocketAddress;
import java.net.Socket;

public class YKMNetworkUtils {
    private static final int mDefaultServerPingPort = 1933;
    private static final int mDefaultPingTimeoutMs = 5000;

    public static void checkServerConnectionForScreenMirror(final String serverIp,final YKMNetworkListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener, if present, is called on the worker thread. It gets false when
                // connect throws, including on timeout, and true only after a successful connect.
                boolean isReachable = false;
                Socket pingTest = new Socket();
                try {
                    pingTest.connect(new InetSocketAddress(serverIp, mDefaultServerPingPort), mDefaultPingTimeoutMs);
                    isReachable = true;
                } catch (Exception ignore) {
                    if (listener != null) {
                        listener.onConnectResult(false);
                    }
                } finally {
                    if (isReachable && listener != null) {
                        listener.onConnectResult(true);
                    }
                    // The socket is closed whether or not the connect succeeded.
                    try {
                        pingTest.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
