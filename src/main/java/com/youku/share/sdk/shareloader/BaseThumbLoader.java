/*
 * Base for loaders that turn an image source into share thumbnail bytes, with shared mutable size
 * limits that subclasses use for scaling and rejection.
 */
package com.youku.share.sdk.shareloader;

import android.content.Context;

public abstract class BaseThumbLoader {
    /**
     * 所有平台缩略图的全局大小
     */
    public static int SHARE_THUMB_SIZE = 200;
    protected static final int SHARE_MINIPROGRAM_THUMB_SIZE = 800;
    /**
     * 所有平台缩略图的全局最大字节数
     */
    public static int MAX_THUMB_FILE_SIZE = 32 * 1024;

    /**
     * 生成缩略图的二进制流
     */
    abstract public byte[] getThumbBytes(Context context, String url);
}
