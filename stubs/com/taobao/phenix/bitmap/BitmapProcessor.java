// Stand-in for com.taobao.phenix.bitmap.BitmapProcessor (Phenix image loader): changes a loaded bitmap before it is shown
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    String getId();

    Bitmap process(String url, Bitmap source);
}
