package com.youku.alix.model;

/**
 * Reordering these constants changes ordinal() and the values() position of every level.
 */
public enum AlixLiveNetStatus {
    // 无效
    LFLIVE_NET_INVALID,
    // 较差
    LFLIVE_NET_BAD,
    // 一般
    LFLIVE_NET_GENERAL,
    // 良好
    LFLIVE_NET_GOOD,
}
