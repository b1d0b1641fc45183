/*
 * Result that carries one UserInfo object, set and read through plain accessors with no
 * validation.
 */
package com.youku.usercenter.passport.api.result;

import com.youku.usercenter.passport.result.UserInfo;

/**
 * 用户信息结果对象
 */

public class UserInfoResult extends Result {

    private UserInfo mUserInfo;

    public UserInfo getUserInfo() {
        return this.mUserInfo;
    }

    public void setUserInfo(UserInfo aUserInfo) {
        this.mUserInfo = aUserInfo;
    }
}
