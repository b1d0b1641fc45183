package com.youku.live.dsl.danmaku;

/**
 * Drives the danmaku (bullet comment) layer of a live page; IDanmakuFactory makes one per page.
 */
public interface IDanmakuController {
}
