/*
 * Lets Weex scripts log the user out and read basic account fields from the passport session,
 * replying through the success callback. Both methods do nothing at all when no success callback
 * is supplied.
 */
package com.youku.youkulive.weex.modules;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.youkulive.login.YKLiveLoginActivity;
import com.youku.youkulive.passport.LFLoginManager;

import java.util.HashMap;
import java.util.Map;

public class YKLUser extends WXModule {

    @JSMethod(uiThread = true)
    public void logout(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        if (sucCb != null) {
            try {
                WXSDKInstance wx = mWXSDKInstance;
                // Logs out, then opens the login screen. If either step throws, the exception is
                // swallowed and the finally block still reports success.
                LFLoginManager.getInstance().logout();
                YKLiveLoginActivity.go(wx.getContext());
            } catch (Exception e) {
            } finally {
                if (sucCb != null) {
                    sucCb.invoke(new HashMap<String, Object>() {
                        {
                            put("status", "success");
                        }
                    });
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void getInfo(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        if (sucCb != null) {
            final Map<String, Object> info = new HashMap<String, Object>();
            try {
                // If the lookup throws, or returns null so that reading its fields throws, the
                // exception is swallowed. info keeps whatever keys were put before that point,
                // possibly none, and is still sent.
                UserInfo userInfo = PassportManager.getInstance().getUserInfo();
                info.put("isLogin", userInfo.mIsLoginMobile);
                info.put("id", userInfo.mUid);
                info.put("name", userInfo.mNickName);
                info.put("avatar", userInfo.mAvatarUrl);
            } catch (Exception e) {

            }
            sucCb.invoke(info);
        }
    }
}
