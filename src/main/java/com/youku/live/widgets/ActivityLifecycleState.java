package com.youku.live.widgets;

/**
 * Where the hosting activity stands; the engine passes each change on to its widgets.
 */
public enum ActivityLifecycleState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
