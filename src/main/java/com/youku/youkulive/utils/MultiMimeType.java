/*
 * Holds MIME wildcard strings for any data and for any image.
 */
package com.youku.youkulive.utils;

public class MultiMimeType {
    /**
     * 未知文件数据类型（任意字节）
     */
    public static final String UNKNOWN = "*/*";
    /**
     * 图像数据
     */
    public static final String IMAGES = "image/*";
}
