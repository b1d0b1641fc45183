package com.youku.live.widgets.protocol.activity;

import com.youku.live.widgets.ActivityLifecycleState;

/**
 * A widget that wants this call of its hosting activity; the engine hands it on.
 */
public interface IActivityLifecycleStateChangedListener {

    void onActivityLifecycleStateChanged(ActivityLifecycleState state);
}
