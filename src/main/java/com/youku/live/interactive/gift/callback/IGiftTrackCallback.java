/*
 * Single-method callback signalled through onEnd when a gift process finishes.
 */
package com.youku.live.interactive.gift.callback;

public interface IGiftTrackCallback {

    void onEnd();

}
