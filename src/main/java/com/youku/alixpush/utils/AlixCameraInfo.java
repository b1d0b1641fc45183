/*
 * Plain holder for one camera's id, facing (FACING_BACK 0 or FACING_FRONT 1), size and flash
 * support.
 */
package com.youku.alixpush.utils;

public class AlixCameraInfo {
    public int cameraID;
    public int cameraFacing;
    public int cameraWidth;
    public int cameraHeight;

    public boolean supportFlash;

    public static final int FACING_BACK = 0;

    public static final int FACING_FRONT = 1;

    public AlixCameraInfo(int id, int facing, int cameraWidth, int cameraHeight, boolean flash) {
        cameraID = id;
        cameraFacing = facing;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.supportFlash = flash;
    }

    /**
     * Size fields stay 0 and supportFlash stays false with this constructor.
     */
    public AlixCameraInfo(int id, int facing) {
        cameraID = id;
        cameraFacing = facing;
    }
}
