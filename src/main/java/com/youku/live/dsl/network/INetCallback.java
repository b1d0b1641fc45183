package com.youku.live.dsl.network;

/**
 * Told the response of a request that succeeded.
 */
public interface INetCallback {

    void onFinish(INetResponse response);
}
