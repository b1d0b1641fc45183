package com.youku.live.animation;

/**
 * Progress of an {@link AnimationView}'s play.
 */
public interface IAnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();

    void onAnimationError(AnimationError e);
}
