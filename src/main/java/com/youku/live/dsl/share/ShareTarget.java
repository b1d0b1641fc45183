package com.youku.live.dsl.share;

/**
 * A place a live page can share to, as IShare.getSupportTargets lists them.
 */
public enum ShareTarget {
}
