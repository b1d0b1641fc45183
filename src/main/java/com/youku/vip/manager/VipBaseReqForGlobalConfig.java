package com.youku.vip.manager;

import com.youku.vip.utils.VipSettingUtil;

/**
 * Part every global config request sends: the user it is made for.
 */
public class VipBaseReqForGlobalConfig {
    private String userId = VipSettingUtil.getInstance().getUserId();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
