/*
 * ImageView that shows the youku_loading_anim frame animation as its background, starts it as soon
 * as it is built, stops it when the view or an ancestor becomes hidden and restarts it when it is
 * shown again. Start and stop are posted to the view's queue, and each one checks whether the
 * animation is running, so repeated calls do nothing extra.
 */
package com.youku.weex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class WeexLoading extends ImageView {

    public WeexLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private AnimationDrawable frameAnim;

    public WeexLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void startAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (frameAnim != null && !frameAnim.isRunning()) {
                    frameAnim.start();
                }
            }
        });
    }

    public void stopAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (frameAnim != null && frameAnim.isRunning()) {
                    frameAnim.stop();
                }
            }
        });

    }

    public WeexLoading(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.youku_loading_anim);
        // The cast requires the drawable resource to be an AnimationDrawable; any other type
        // throws here.
        frameAnim = (AnimationDrawable) getBackground();
        startAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Both GONE and INVISIBLE stop the animation; VISIBLE restarts it.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }
}
