package com.youku.live.animation;

/**
 * Why an animation could not be played.
 */
public class AnimationError {
    public final String path;
    public final String message;

    public AnimationError(String path, String message) {
        this.path = path;
        this.message = message;
    }

    @Override
    public String toString() {
        return message + ": " + path;
    }
}
