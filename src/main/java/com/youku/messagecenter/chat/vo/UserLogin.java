/*
 * Static helpers over the Passport login: every call reads the user info afresh, id and nickname
 * fall back to an empty string when there is no user info, and the avatar falls back to a fixed
 * default image address when there is no user info or its avatar is empty.
 */
package com.youku.messagecenter.chat.vo;

import android.text.TextUtils;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;

public class UserLogin {

    public static boolean isLogined() {
        return Passport.isLogin();
    }

    public static String getUserId() {
        UserInfo userInfoBo = Passport.getUserInfo();
        return userInfoBo != null ? userInfoBo.mUid : "";
    }

    public static String getAvatar() {
        UserInfo userInfoBo = Passport.getUserInfo();
        if (userInfoBo != null && !TextUtils.isEmpty(userInfoBo.mAvatarUrl)) {
            return userInfoBo.mAvatarUrl;
        } else {
            return "http://dingyue.ws.126.net/L3s6zxZzhhzYtGg43RMejNHMQGE4W52jz7sha8sGFPdQu1523459319254.jpg";
        }
    }

    /**
     * 判断是否是我
     * @param userId
     * @return
     */
    public static boolean isMySelf(String userId) {
        // Both an empty input id and an empty logged-in id return false, so two empty ids never
        // count as the same user.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        String mySelfUserId = UserLogin.getUserId();
        if (TextUtils.isEmpty(mySelfUserId)) {
            return false;
        }

        return mySelfUserId.equals(userId);
    }

    public static String getNickName() {
        UserInfo userInfoBo = Passport.getUserInfo();
        return userInfoBo != null ? userInfoBo.mNickName : "";
    }
}
