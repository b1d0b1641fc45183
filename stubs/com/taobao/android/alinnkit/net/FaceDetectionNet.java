// Stand-in for the on-device inference kit's face detection net (outside SDK, not served by any
// registry). The inference engine is native and not part of this build: prepareNet reports
// failure to its listener, so callers keep running without face points.
package com.taobao.android.alinnkit.net;

import android.content.Context;

import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.taobao.android.alinnkit.intf.NetPreparedListener;

import java.util.Map;

public class FaceDetectionNet {
    public enum FaceDetectMode {
        SCOPE_DETECT_MODE_IMAGE, SCOPE_DETECT_MODE_VIDEO
    }

    public enum DetectParamType {
        FACE_PARAM_DETECT_INTERVAL, FACE_PARAM_SMOOTH_THRESHOLD
    }

    public static class FaceCreateConfig {
        public FaceDetectMode mode = FaceDetectMode.SCOPE_DETECT_MODE_IMAGE;
        public boolean supportFace240Points;
        public boolean supportEyeballs;
    }

    public static void prepareNet(Context context, Map<String, String> models, FaceCreateConfig config, String shareId,
                                  NetPreparedListener<FaceDetectionNet> listener) {
        if (listener != null) {
            listener.onFailed(new UnsupportedOperationException("face detection engine not available"));
        }
    }

    public void release() {
    }

    public void setSmileThreshold(float threshold) {
    }

    public void setParamThreshold(DetectParamType type, float value) {
    }

    public FaceDetectionReport[] inference(byte[] data, int width, int height, int rotation, long actionType, int outAngle,
                                           AliNNFlipType flip, boolean isVideo, Object extra) {
        return new FaceDetectionReport[0];
    }

    public FaceDetectionReport transformDetectResult(int width, int height, FaceDetectionReport report, int angle, AliNNFlipType flip) {
        return report;
    }
}
