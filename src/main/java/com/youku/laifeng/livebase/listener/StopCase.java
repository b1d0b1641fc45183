package com.youku.laifeng.livebase.listener;

/**
 * Why a live push stopped.
 */
public enum StopCase {
}
