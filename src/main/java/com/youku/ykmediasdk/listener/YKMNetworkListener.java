package com.youku.ykmediasdk.listener;

/**
 * Result of a network reachability check.
 */
public interface YKMNetworkListener {
    void onConnectResult(boolean isSuccess);
}
