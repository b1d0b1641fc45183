/*
 * Keeps one lazily created Router that subscribes to the default EventBus and hands inner-protocol
 * events to InnerProtocolManager on the main thread. registerEvent must run before such events are
 * delivered.
 */
package com.youku.youkulive.application.router;

import com.youku.garbeto.baselib.event.AppEvents;

import de.greenrobot.event.EventBus;

public class Router {

    private static Router ins;

    /**
     * The outer null test skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each building one.
     */
    public static Router getInstance() {
        if (ins == null) {
            synchronized (Router.class) {
                if (ins == null) {
                    ins = new Router();
                }
            }
        }

        return ins;
    }

    /**
     * The isRegistered check makes repeated calls harmless, since EventBus throws when the same
     * subscriber registers twice.
     */
    public void registerEvent() {
        if (!EventBus.getDefault().isRegistered(ins))
            EventBus.getDefault().register(ins);
    }

    public void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(ins))
            EventBus.getDefault().unregister(ins);

    }

    public void onEventMainThread(AppEvents.AppProtocolEvent event) {

    }

    public void onEventMainThread(AppEvents.AppInnerProtocolEvent event) {
        InnerProtocolManager.goInnerProtocol(event);
    }
}
