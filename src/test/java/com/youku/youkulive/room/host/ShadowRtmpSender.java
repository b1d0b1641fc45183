package com.youku.youkulive.room.host;

import com.garbeto.lfrtmpengine.uploader.RtmpSender;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The RTMP sender's native library (librtmp) is not on this host: loading it is skipped and its native
 * calls return their type's default, as a sender that sends nothing.
 */
@Implements(RtmpSender.class)
public class ShadowRtmpSender {
    @Implementation
    protected static void loadLibrariesOnce() {
    }
}
