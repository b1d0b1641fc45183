package com.ali.music.functions;

/**
 * A callback with no arguments and no result.
 */
public interface Action0 {
    void call();
}
