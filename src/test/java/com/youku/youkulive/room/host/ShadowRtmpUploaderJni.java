package com.youku.youkulive.room.host;

import com.garbeto.lfrtmpengine.uploader.RtmpUploaderJniJava;

import org.robolectric.annotation.Implements;

/** The RTMP uploader's native calls (librtmp, absent on this host) return their type's default. */
@Implements(RtmpUploaderJniJava.class)
public class ShadowRtmpUploaderJni {
}
