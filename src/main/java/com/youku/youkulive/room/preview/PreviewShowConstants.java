/*
 * Integer constants for the preview screen: request codes 11 to 15, a background-picker code,
 * share button indices 1 to 4 and verification types 1 to 3.
 */
package com.youku.youkulive.room.preview;

public class PreviewShowConstants {
    /**
     * The five request codes are distinct from one another. The background code, the share indices
     * and the verification types all reuse 1 upward, so compare a value only within its own group.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 11;
    public static final int REQUEST_FLOAT_WINDOW = 12;
    public static final int REQUEST_MEDIA_MIC = 13;
    public static final int REQUEST_MIRACAST_MEDIA_PROJECTION = 14;
    public static final int REQUEST_START_LIVE_PERMISSION = 15;
    public static final int ACTOR_BG_ADD_CUSTOMIZE = 1;
    /**
     * 微博
     */
    public static final int SHARE_BTN_WEIBO_INDEX = 1;
    /**
     * 朋友圈
     */
    public static final int SHARE_BTN_WEIXIN_CIRCLE_INDEX = 2;
    /**
     * 微信
     */
    public static final int SHARE_BTN_WEIXIN_INDEX = 3;
    /**
     * 手机QQ
     */
    public static final int SHARE_BTN_QQ_INDEX = 4;

    public static final int VERIFICATION_TYPE_MOBILE = 1;
    public static final int VERIFICATION_TYPE_IDENTITY = 2;
    public static final int VERIFICATION_TYPE_MOBILE_H5 = 3;
}
