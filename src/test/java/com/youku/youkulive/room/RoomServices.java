package com.youku.youkulive.room;

import com.youku.youkulive.NewProcess;

import org.robolectric.RuntimeEnvironment;

/** The app's service locator, as MainProcess sets it up (YKLiveServiceImpl.init), for tests that run no MainProcess. */
public final class RoomServices {
    public static void install() {
        try {
            NewProcess.services(RuntimeEnvironment.getApplication());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
