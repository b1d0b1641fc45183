package com.youku.live.animation;

/**
 * Why an animation could not be played: a code and a message.
 */
public class AnimationError {
    public final int code;
    public final String message;

    public AnimationError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AnimationError{code=" + code + ", message=" + message + '}';
    }
}
