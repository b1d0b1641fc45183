/*
 * Shared engine type definitions: integer codes for rotation and flip orientations, and an enum
 * that chooses how video is fitted into a view.
 */
package com.youku.ykmediafilterengine;

/**
 *
 * YKMediaFilterEngine通用类型定义
 *
 */
public class Typedefs {

    /**
     * Orientation codes are plain ints numbered 0 through 7 with no gaps, and each one is unique,
     * so renumbering one changes the meaning of any int already stored or passed with that value.
     */
    public static final int NoRotation              = 0;
    public static final int RotateLeft              = 1;
    public static final int RotateRight             = 2;
    public static final int FlipVertical            = 3;
    public static final int FlipHorizontal          = 4;
    public static final int RotateRightFlipVertical = 5;
    public static final int RotateRightFlipHorizontal = 6;
    public static final int Rotate180               = 7;

    /**
     * 视频显示有两种模式:
     * YKMFE_PreserveAspectRatio          YKMFE_PreserveAspectRatioAndFill
     * +--------------------+            +--------------------+
     * |                    |            |####################|
     * |********************|            |####################|
     * |********************|            |********************|
     * |********************|            |********************|
     * |********************|            |********************|
     * |********************|            |********************|
     * |####################|            |####################|
     * |####################|            +--------------------+
     * +--------------------+
     */
    public enum YKMFE_VIEW_FILL_MODE {
        /**
         * The constants take ordinals 0 and 1 in declaration order, so reordering them changes any
         * mapping that relies on ordinal().
         */
        YKMFE_PreserveAspectRatio,
        YKMFE_PreserveAspectRatioAndFill
    }
}
