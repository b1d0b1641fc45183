/*
 * Builds thumbnail bytes from a drawable bundled with the app and never reads the url. It decodes
 * the resource, scales it to SHARE_THUMB_SIZE, then to half and a quarter of that while the JPEG
 * stays at or above MAX_THUMB_FILE_SIZE, and returns null if no size fits.
 */
package com.youku.share.sdk.shareloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youku.share.sdk.shareutils.ShareImageUtil;
import com.youku.youkulive.usercenter.R;

/**
 * 使用本地默认资源图片loader
 */
public class DefaultThumbLoader extends BaseThumbLoader {
    private static final boolean USE_DEFALUT_THUMB=true;

    // 从本地默认资源加载分享图
    @Override
    public byte[] getThumbBytes(Context context, final String url) {
        byte[] bytes = null;
        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_youku_sdk_default_thumbnail);
        if (defaultBitmap == null) return bytes;
        // 逐步缩小尺寸，直到不超过最大字节数
        bytes = ShareImageUtil.scaleImage(defaultBitmap, SHARE_THUMB_SIZE, Bitmap.CompressFormat.JPEG, 85);
        if (bytes != null && bytes.length >= MAX_THUMB_FILE_SIZE) {
            bytes = ShareImageUtil.scaleImage(defaultBitmap, SHARE_THUMB_SIZE / 2, Bitmap.CompressFormat.JPEG, 85);
        }
        if (bytes != null && bytes.length >= MAX_THUMB_FILE_SIZE) {
            bytes = ShareImageUtil.scaleImage(defaultBitmap, SHARE_THUMB_SIZE / 4, Bitmap.CompressFormat.JPEG, 85);
        }
        // Recycling frees the pixels; a fresh bitmap is decoded on every call.
        if (defaultBitmap != null) {
            defaultBitmap.recycle();
        }
        // With the defaults the tries are 200, 100 and 50 pixels, and a result must be under 32768
        // bytes; exactly 32768 bytes still fails.
        if (bytes == null || bytes.length >= MAX_THUMB_FILE_SIZE) {
            return null;
        }
        return bytes;
    }

}
