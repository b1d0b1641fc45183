/*
 * Returns the current Passport user's identity fields to web pages through the WindVane plugin
 * registered under DYKUserJSBridge. Its one action is answered synchronously.
 */
package com.youku.interaction.interfaces;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;

public class YKUser extends WVApiPlugin {

    public final static String PLUGIN_NAME = "DYKUserJSBridge";

    private final static String TAG = "YKWeb.YKUser";

    public boolean execute(String action, String param, WVCallBackContext ctx) {
        if ("getUserInfo".equals(action)) {

            getUserInfo(ctx);

        } else {
            return false;
        }

        return true;
    }

    /**
     * Logged-out callers still receive every key: a freshly constructed UserInfo stands in, so the
     * fields carry that object's defaults. Unlike YKBase, login is sent as a boolean rather than
     * "1" or "0".
     */
    private void getUserInfo(WVCallBackContext ctx){
        WVResult result = new WVResult();
        UserInfo userInfo = Passport.getUserInfo();
        if (Passport.isLogin() && userInfo != null) {
            result.addData("login", true);
        } else {
            userInfo = new UserInfo();
            result.addData("login", false);
        }
        result.addData("uid", userInfo.mYoukuUid);
        result.addData("ytid", userInfo.mUid);
        result.addData("yid", userInfo.mYid);
        result.addData("avatar", userInfo.mAvatarUrl);
        result.addData("username", userInfo.mUserName);
        result.addData("nickname", userInfo.mNickName);
        ctx.success(result);
    }
}
