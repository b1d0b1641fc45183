package com.youku.laifeng.livebase.listener;

/**
 * Upload network quality reported to OnLiveListener.onNetStatus.
 */
public enum LFLiveNetStatus {
    LFLIVE_NET_GOOD, LFLIVE_NET_GENERAL, LFLIVE_NET_BAD, LFLIVE_NET_INVALID
}
