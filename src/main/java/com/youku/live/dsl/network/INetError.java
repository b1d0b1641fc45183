package com.youku.live.dsl.network;

/**
 * Told the message of a request that failed.
 */
public interface INetError {

    void onError(String message);
}
