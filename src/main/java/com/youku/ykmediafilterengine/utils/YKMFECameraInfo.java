/*
 * Plain holder for one camera's id, facing (FACING_BACK or FACING_FRONT), supported frame size and
 * flash support, with all fields public and mutable.
 */
package com.youku.ykmediafilterengine.utils;

/**
 * camera基础信息
 */
public class YKMFECameraInfo {
    /**
     * 摄像头ID
     */
    public int cameraID;
    /**
     * 摄像头标示 前置/后置
     */
    public int cameraFacing;
    /**
     * 该摄像机支持宽
     */
    public int cameraWidth;
    /**
     * 该摄像机支持高
     */
    public int cameraHeight;

    /**
     * 后置摄像头
     */
    public static final int FACING_BACK = 0;
    /**
     * 前置摄像头
     */
    public static final int FACING_FRONT = 1;

    /**
     * 摄像头是否支持闪光灯
     */
    public boolean supportFlash;

    public YKMFECameraInfo(int id, int facing, int width, int height) {
        this.cameraID = id;
        this.cameraFacing = facing;
        this.cameraWidth = width;
        this.cameraHeight = height;
    }

    /**
     * Leaves cameraWidth and cameraHeight at 0 and supportFlash false until a caller assigns them.
     */
    public YKMFECameraInfo(int id, int facing) {
        this.cameraID = id;
        this.cameraFacing = facing;
    }
}
