/*
 * Slides a view vertically by its own height to show or hide it, over 250 ms either way. Showing
 * makes the view visible at once while it rises into place; hiding drops it one height down and
 * marks it gone only when the slide ends.
 */
package com.youku.live.interactive.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimUitls {

    public static void startAppearAnimY(final View view) {
        // Y runs from 1 to 0 in units of the view's own height, so it enters from one full height
        // below.
        TranslateAnimation appearAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        appearAnimation.setDuration(250);
        view.startAnimation(appearAnimation);
        view.setVisibility(View.VISIBLE);
    }

    public static void startDisappearAnimY(final View view) {
        TranslateAnimation disappearAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        disappearAnimation.setDuration(250);
        disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(disappearAnimation);
    }

}
