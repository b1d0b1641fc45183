package com.youku.youkulive.room.host;

import android.content.Context;

import com.youku.ykmediafilterengine.facedectection.MNNFaceDetection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The face detection models (assets model/fd_*) and their native engine are not on this host: the net
 * is never prepared, as when preparing fails, and the camera runs without face points.
 */
@Implements(MNNFaceDetection.class)
public class ShadowFaceDetection {
    @Implementation
    protected void prepareNet(Context context, String shareId) {
    }
}
