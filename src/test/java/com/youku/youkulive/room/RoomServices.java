package com.youku.youkulive.room;

import com.youku.youkulive.NewProcess;
import com.youku.youkulive.utils.UiUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app's service locator, as MainProcess sets it up (YKLiveServiceImpl.init), for tests that run no
 * MainProcess; and, as in a new process, no last click remembered by the double-tap gate.
 */
public final class RoomServices {
    public static void install() {
        try {
            NewProcess.services(RuntimeEnvironment.getApplication());
            Field id = UiUtils.class.getDeclaredField("sLastClickId");
            id.setAccessible(true);
            id.set(null, 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
