package com.youku.live.animation;

/**
 * Told how an AnimationView's play goes.
 */
public interface IAnimationCallback {

    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();

    void onAnimationError(AnimationError e);
}
