// Stand-in for the on-device inference kit's face detection result (outside SDK, not served by any registry).
package com.taobao.android.alinnkit.entity;

import android.graphics.Rect;

public class FaceDetectionReport {
    public Rect rect = new Rect();
    public float[] keyPoints = new float[106 * 2];
    public float[] visibilities = new float[106];
    public float yaw;
    public float pitch;
    public float roll;
    public float[] extraFacePoints;
    public float[] eyeballCenterPoints;
    public float[] eyeballContourPoints;
}
