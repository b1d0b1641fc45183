package com.youku.laifeng.baselib.support.animatedimage;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * ImageView that starts an animated image (animated WebP/GIF) as soon as it is set.
 */
public class AnimatedImageView extends ImageView {

    public AnimatedImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }
}
