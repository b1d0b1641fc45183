package com.youku.live.animation;

/**
 * The kinds of animation files the room plays.
 */
public enum AnimationFileType {
    TYPE_SVGA,
    TYPE_LOTTIE
}
