package com.youku.live.dsl.share;

/**
 * Told how an IShare.share ended.
 */
public interface IShareResult {
}
