package com.youku.alix.push;

import android.hardware.Camera;

/**
 * @Description 摄像头相关的回调
 */
public interface OnCameraListener {
    /**
     * 暂无错误
     */
    int NO_ERROR = 0;
    /**
     * 相机不支持
     */
    int CAMERA_NOT_SUPPORT = 1;
    /**
     * 相机设备不存在
     */
    int NO_CAMERA = 2;
    /**
     * 摄像头被禁用
     */
    int CAMERA_DISABLED = 3;
    /**
     * 相机开启失败, 摄像头被占用
     */
    int CAMERA_OPEN_FAILED = 4;

    /**
     * 摄像头错误回调
     *
     * @param error 错误码
     */
    void onCameraError(int error);

    /**
     * 输出每一帧的视频采集数据
     *
     * @param data 视频采集数据
     */
    void onCameraData(byte[] data, Camera camera);

    /**
     * 视频采集变化
     */
    void onCameraChange();

    /**
     * 相机开启
     */
    void onCameraOpen();

    /**
     * 相机关闭
     */
    void onCameraClose();

}
