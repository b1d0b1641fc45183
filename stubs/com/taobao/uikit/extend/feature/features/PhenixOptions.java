// Stand-in for com.taobao.uikit.extend.feature.features.PhenixOptions (TUrlImageView options): processors for one load
package com.taobao.uikit.extend.feature.features;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class PhenixOptions {
    public BitmapProcessor[] bitmapProcessors;

    public PhenixOptions bitmapProcessors(BitmapProcessor... processors) {
        bitmapProcessors = processors;
        return this;
    }
}
