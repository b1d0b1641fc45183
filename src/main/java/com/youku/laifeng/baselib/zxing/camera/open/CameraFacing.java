package com.youku.laifeng.baselib.zxing.camera.open;

/**
 * Which side of the device a camera faces, relative to the screen.
 */
public enum CameraFacing {
    BACK, /* Camera facing the back of the device. */
    FRONT /* Camera facing the front of the device. */
}
