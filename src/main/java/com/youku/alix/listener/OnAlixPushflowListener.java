/*
 * Listener for push-stream connection states, errors, network quality and stop results; each
 * method is empty, so subclasses override only what they handle.
 */
package com.youku.alix.listener;

import com.youku.alix.model.AlixLiveNetStatus;

public abstract class OnAlixPushflowListener {

    public void onConnecting() {

    }

    public void onLiving() {

    }

    public void onReconnecting() {

    }

    public void onReLiving() {

    }

    public void onError(int errorCode) {

    }

    public void onNetStatus(AlixLiveNetStatus status) {
        
    }

    public void onStopLiveResult(int result) {

    }

}
