// Stand-in for the Youku widget SDK's loading spinner (com.youku.widget.YoukuLoading): rotates the given image.
package com.youku.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class YoukuLoading {
    public static void show(Context context, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        RotateAnimation anim = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(800);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(anim);
    }

    public static void dismiss(Context context, ImageView imageView) {
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }
}
