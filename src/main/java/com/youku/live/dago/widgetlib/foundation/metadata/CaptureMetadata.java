/*
 * Declares typed keys for adjustable capture settings, each with a default: front camera, torch
 * off, mirror off, rotation 0 and beauty off.
 */
package com.youku.live.dago.widgetlib.foundation.metadata;

/**
 * 互动设置 Metadata
 */

public class CaptureMetadata extends Metadata {
    public final static boolean CAMERA_FRONT = true;
    public final static boolean CAMERA_BACK = false;
    //当前摄像头
    public static final Key<Boolean> CAMERA_ID = new Key<>("CAMERA_ID", CAMERA_FRONT);
    public final static boolean TORCH_ON = true;
    public final static boolean TORCH_OFF = false;
    //是否闪光灯
    public static final Key<Boolean> TORCH = new Key<>("TORCH", TORCH_OFF);
    public final static boolean MIRROR_ON = true;
    public final static boolean MIRROR_OFF = false;
    //是否镜像
    public static final Key<Boolean> MIRROR = new Key<>("MIRROR", MIRROR_OFF);
    //当前预览旋转度数
    public static final Key<Integer> ROTATION = new Key<>("ROTATION", 0);

    public final static boolean BEAUTY_ON = true;
    public final static boolean BEAUTY_OFF = false;
    //当前美颜开关
    public static final Key<Boolean> BEAUTY = new Key<>("BEAUTY", BEAUTY_OFF);

    /**
     * Keys are built only through the package-private constructor, so new settings must be
     * declared inside this package.
     */
    public static final class Key<T> {
        public final String name;
        public final T defaultValue;

        Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
