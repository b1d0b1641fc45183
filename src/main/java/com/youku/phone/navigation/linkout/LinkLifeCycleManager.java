/*
 * Keeps two independent listener lists, one per link event. Each event's LinkData goes to every
 * listener of its kind, in registration order.
 */
package com.youku.phone.navigation.linkout;

import com.youku.phone.navigation.linkout.callback.OnBeforeLinkCallback;
import com.youku.phone.navigation.linkout.callback.OnLinkBackCallback;
import com.youku.phone.navigation.linkout.data.LinkData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of link-outs: beforeLink and linkBack hand the link to every registered one.
 */
public enum LinkLifeCycleManager {
    instance;

    /**
     * Copy-on-write lists let a listener register or unregister during a dispatch without a
     * ConcurrentModificationException; the running loop still sees the old snapshot.
     */
    private final List<OnBeforeLinkCallback> mBefore = new CopyOnWriteArrayList<OnBeforeLinkCallback>();
    private final List<OnLinkBackCallback> mBack = new CopyOnWriteArrayList<OnLinkBackCallback>();

    public void register(OnBeforeLinkCallback callback) {
        // Duplicates are not checked. A callback registered twice runs twice per event, and one
        // unregister removes only one copy.
        mBefore.add(callback);
    }

    public void register(OnLinkBackCallback callback) {
        mBack.add(callback);
    }

    public void unregister(OnBeforeLinkCallback callback) {
        mBefore.remove(callback);
    }

    public void unregister(OnLinkBackCallback callback) {
        mBack.remove(callback);
    }

    public void beforeLink(LinkData data) {
        for (OnBeforeLinkCallback c : mBefore) {
            c.callBack(data);
        }
    }

    public void linkBack(LinkData data) {
        for (OnLinkBackCallback c : mBack) {
            c.callBack(data);
        }
    }
}
