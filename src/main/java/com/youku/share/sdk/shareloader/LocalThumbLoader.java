/*
 * Makes thumbnail bytes from an image file on the device. Only urls that ShareUrlUtil treats as
 * files are accepted; each size attempt of 200, 100 and 50 pixels re-reads the file from disk. The
 * method returns null when no attempt comes in under MAX_THUMB_FILE_SIZE.
 */
package com.youku.share.sdk.shareloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youku.share.sdk.shareutils.ShareImageUtil;
import com.youku.share.sdk.shareutils.ShareUrlUtil;

/**
 * 使用本地图片地址的一些loader
 */
public class LocalThumbLoader extends BaseThumbLoader {
    @Override
    public byte[]  getThumbBytes(Context context, String url) {
        byte[] bytes = null;
        if (!ShareUrlUtil.urlIsFile(url)) {
            return bytes;
        }
        String filePath = ShareUrlUtil.getLocalFilePath(url);
        bytes = getThumbFromLocalFile(filePath, SHARE_THUMB_SIZE);
        if (bytes != null && bytes.length >= MAX_THUMB_FILE_SIZE) {
            bytes = getThumbFromLocalFile(filePath, SHARE_THUMB_SIZE / 2);
        }
        if (bytes != null && bytes.length >= MAX_THUMB_FILE_SIZE) {
            bytes = getThumbFromLocalFile(filePath, SHARE_THUMB_SIZE / 4);
        }
        if (bytes == null || bytes.length >= MAX_THUMB_FILE_SIZE) {
            return null;
        }
        return bytes;
    }

    /**
     * Reads only the bounds first so the full-size image is never decoded, picks a sample size
     * from the longer side, and decodes the reduced bitmap. It then scales the bitmap to maxValue
     * as JPEG quality 85 and recycles it.
     */
    private byte[] getThumbFromLocalFile(String filePath, int maxValue) {
        if (filePath == null) {
            return null;
        }

        byte[] thumbData = null;
        final BitmapFactory.Options options= new BitmapFactory.Options();
        // 先只读取图片尺寸，用于计算采样率
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath,options);


        int bmpHeight = options.outHeight;
        int bmpWidth = options.outWidth;
        options.inJustDecodeBounds = false;

        if (bmpHeight <=0 || bmpWidth <=0 ) {
            return null;
        }
        int max = Math.max(bmpHeight,bmpWidth);
        // Integer division, never below 1. A 1600x1200 photo with maxValue 200 gives 8, while a
        // 150x100 image gives 0, which is raised to 1. BitmapFactory rounds down to a power of
        // two, so 1000/200 = 5 decodes at 4.
        int inSampleSize = Math.max(max/maxValue,1);
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null)
        {
            return null;
        }

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        if (height <=0 || width <=0 ) {
            return null;
        }

        thumbData = ShareImageUtil.scaleImage(bitmap , maxValue, Bitmap.CompressFormat.JPEG, 85);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return thumbData;
    }
}
