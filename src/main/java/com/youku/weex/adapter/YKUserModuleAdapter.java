/*
 * Answers Weex user calls through the Passport API. Each call reports a result code and message to
 * the JS callback, which may be null and is then skipped.
 */
package com.youku.weex.adapter;

import android.content.Context;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;

public class YKUserModuleAdapter implements IUserModuleAdapter {

    @Override
    public void getUserInfo(Context context, JSCallback jsCallback) {
        UserInfo user = Passport.getUserInfo();
        JSONObject getUserInfoResult = new JSONObject();
        // Both the login flag and a non-null user are required; otherwise the result code is the
        // string "-1".
        if (Passport.isLogin() && user != null) {
            getUserInfoResult.put("result", "1");
            getUserInfoResult.put("message", "Get User Info");
            // The user is nested as a JSON string, so the JS side must parse it again.
            getUserInfoResult.put("info", JSONObject.toJSONString(user));
        } else {/*User not login*/
            getUserInfoResult.put("result", "-1");
            getUserInfoResult.put("message", "Not login");
        }
        if (jsCallback != null) {
            jsCallback.invoke(getUserInfoResult);
        }
    }

    @Override
    public void login(Context context, JSCallback jsCallback) {
        // Success is reported as soon as the login screen is started, before the user has logged
        // in.
        Passport.startLoginActivity(context);
        JSONObject getUserInfoResult = new JSONObject();
        getUserInfoResult.put("result", "1");
        getUserInfoResult.put("message", "Start Login");
        if (jsCallback != null) {
            jsCallback.invoke(getUserInfoResult);
        }
    }

    @Override
    public void logout(Context context, JSCallback jsCallback) {
        // Reports success unconditionally once Passport.logout returns.
        Passport.logout();
        JSONObject getUserInfoResult = new JSONObject();
        getUserInfoResult.put("result", "1");
        getUserInfoResult.put("message", "User Logout");
        if (jsCallback != null) {
            jsCallback.invoke(getUserInfoResult);
        }
    }
}
