package com.youku.youkulive.room;

import com.youku.youkulive.service.ConfigService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.serviceimpl.UTServiceImpl;
import com.youku.youkulive.serviceimpl.UserCenterServiceImpl;
import com.youku.youkulive.utils.OrangeUtils;

/** The services the room screens read, as YKLiveServiceImpl registers them (it is out of the build). */
public class RoomServices extends YKLiveService {
    public static void install() {
        new RoomServices();
    }

    private RoomServices() {
        instance = this;
    }

    @Override
    protected <T> T getServiceImpl(Class<T> cls) {
        return cls.cast(cls == ConfigService.class ? OrangeUtils.getInstance()
                : cls == UTService.class ? UTServiceImpl.getInstance()
                : cls == UserCenterService.class ? UserCenterServiceImpl.getInstance() : null);
    }

    @Override
    protected <T> T getServiceImpl(Class<T> cls, boolean object) {
        return getServiceImpl(cls);
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
