package com.youku.laifeng.baselib.event.room;

/**
 * EventBus events of an anchor's live show.
 */
public class SopCastLiveEvents {

    /** Interactive (PK / mic) mode switched on or off. */
    public static class InteractiveEvent {
        public boolean mInteractive;
    }
}
