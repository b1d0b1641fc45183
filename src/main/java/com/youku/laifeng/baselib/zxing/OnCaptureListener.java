/*
 * Receives a ZXing decode result with its barcode bitmap and scale factor.
 */
package com.youku.laifeng.baselib.zxing;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface OnCaptureListener {

    void onHandleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
}
