/*
 * Base listener with empty callbacks, so subclasses override only the events they need.
 */
package com.youku.alix.listener;

public abstract class OnAlixInteractListener {

    public void onMessage(int event, int errcode, int param1, Object info) {
    }

    public void onError(int event, int errcode, int param1, Object info) {
    }

}
