package com.youku.youkulive.room;

import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.serviceimpl.YKLiveServiceImpl;

import org.robolectric.RuntimeEnvironment;

/** The app's service locator, as MainProcess sets it up (YKLiveServiceImpl.init), for tests that run no MainProcess. */
public abstract class RoomServices extends YKLiveService {
    public static void install() {
        if (!(instance instanceof YKLiveServiceImpl)) {
            instance = null;
            YKLiveServiceImpl.init(RuntimeEnvironment.getApplication());
        }
    }
}
