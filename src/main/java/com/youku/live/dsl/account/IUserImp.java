/*
 * Reads the id from the passport's current user info on each call, so it follows sign-in and
 * sign-out; with no user info it returns null.
 */
package com.youku.live.dsl.account;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;

/**
 * IUser on the passport's signed-in user.
 */
public class IUserImp implements IUser {

    @Override
    public String getId() {
        UserInfo userInfo = Passport.getUserInfo();
        return userInfo == null ? null : userInfo.mUid;
    }
}
