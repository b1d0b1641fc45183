package com.youku.laifeng.pulltorefresh;

/**
 * Which pulls a refreshable list answers: none, from the top (refresh), from the bottom (more) or
 * both.
 */
public enum Mode {
    DISABLED,
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH
}
