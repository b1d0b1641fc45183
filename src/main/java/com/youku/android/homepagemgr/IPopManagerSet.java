/*
 * Lets a main-page activity receive the PopManager built for it.
 */
package com.youku.android.homepagemgr;

public interface IPopManagerSet {
    void setPopManager(PopManager manager);
}
