package com.youku.laifeng.baselib.zxing.camera.open;

/**
 * 打开指定编号的摄像头
 */

public interface OpenCameraInterface {

    /**
     * 没有找到摄像头
     */
    int NO_REQUESTED_CAMERA = -1;

}
