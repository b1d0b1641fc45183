/*
 * Answers profile questions about the signed-in user and the device. The uid, icon and nickname
 * are fetched from LFLoginManager on every call, while the device utdid is looked up through
 * UTDevice using YKLiveService.context and then cached.
 */
package com.youku.youkulive.serviceimpl;

import com.ut.device.UTDevice;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;

/**
 * 用户中心服务层
 */
public class UserCenterServiceImpl implements UserCenterService{

    private static UserCenterService instance;
    /**
     * Cached utdid. It stays null until UTDevice returns a non-null value, so a null result is
     * looked up again on the next call.
     */
    private String mUtdid;

    public static synchronized UserCenterService getInstance() {
        if (instance == null) {
            instance = new UserCenterServiceImpl();
        }
        return instance;
    }

    /**
     * //用户id
     * @return
     */
    @Override
    public String getYkUid() {
        // Not cached, so the value always reflects the login manager's current state.
        return LFLoginManager.getInstance().getYkUid();
    }

    /**
     * //用户头像
     * @return
     */
    @Override
    public String getYkIcon() {
        return LFLoginManager.getInstance().getYkIcon();
    }

    /**
     * //用户昵称
     * @return
     */
    @Override
    public String getNickName() {
        return LFLoginManager.getInstance().getNickName();
    }

    /**
     * //获取当前设备utdid
     * @return
     */
    @Override
    public String getUtdid(){
        if(mUtdid == null){
            mUtdid = UTDevice.getUtdid(YKLiveService.context);
        }
        return mUtdid;
    }
}
