package com.youku.live.dsl.share;

/**
 * What a live page hands to IShare.share.
 */
public interface IShareInfo {
}
