/*
 * Checks that RtmpUploaderJniJava does not report a publish when the connect step fails. An
 * anonymous subclass replaces the native create and connect calls, returning a handle of 1 and a
 * connect result of -1. A listener counts onPublishSuccess calls, and the test calls rtmpCreate
 * and then rtmpConnect.
 */
package com.garbeto.rtc.uploader.rtmp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtmpUploaderJniJavaTest {

    @Test
    public void aFailedConnectIsNotReportedAsPublished() {
        // A one-element array lets the anonymous listener increment a counter that the test can
        // still read afterwards.
        final int[] published = new int[1];
        // librtmp is absent on this host; this one gives a handle and refuses the connect.
        RtmpUploaderJniJava uploader = new RtmpUploaderJniJava() {
            @Override
            public long rtmpHandleCreate() {
                return 1;
            }

            @Override
            public int rtmpHandleConnect(long rtmp, String url) {
                return -1;
            }
        };
        uploader.setConnectListener(new RtmpUploaderJniJava.RtmpUploadListener() {
            @Override
            public void onPublishSuccess() {
                published[0]++;
            }

            @Override
            public void onSendMediaDataError() {
            }
        });
        uploader.rtmpCreate();

        uploader.rtmpConnect("rtmp://127.0.0.1/live/s1");

        assertEquals(0, published[0]);
    }
}
