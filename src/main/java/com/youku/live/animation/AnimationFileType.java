package com.youku.live.animation;

/**
 * The kinds of animation file an AnimationView is asked to play.
 */
public enum AnimationFileType {
    TYPE_SVGA
}
