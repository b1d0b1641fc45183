// Stand-in for com.taobao.phenix.animate.AnimatedImageDrawable (Phenix image loader): an animated image; images load as still frames here
package com.taobao.phenix.animate;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.res.Resources;

public class AnimatedImageDrawable extends BitmapDrawable {
    public AnimatedImageDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** Images load as still frames here, so there is no animation to stop. */
    public void stop() {
    }
}
