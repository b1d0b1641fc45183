/*
 * Gives Weex pages the current user's login details from PassportManager and the actor room's push
 * stream info. Both methods answer only through success. pushStreamInfo makes no reply at all when
 * the module has no Weex instance.
 */
package com.youku.youkulive.weex.modules;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.result.UserInfo;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo2;
import com.youku.youkulive.room.actor.ActorRoomActivity;

import java.util.HashMap;
import java.util.Map;

public class YKLSUser extends WXModule {

    @JSMethod(uiThread = true)
    public void getInfoCallback(final JSCallback success){
        if (success != null) {
            Map<String, Object> result = new HashMap<>();
            // Any failure while reading user info is swallowed, and entries put before it stay. A
            // null UserInfo therefore yields an empty map, and success is still called.
            try {
                UserInfo info = PassportManager.getInstance().getUserInfo();
                result.put("isLogin",info.mIsLoginMobile);
                result.put("id",info.mUid);
                result.put("name",info.mNickName);
                result.put("avatar",info.mAvatarUrl);
            } catch ( Exception e ) { }
            success.invoke(result);
        }
    }

    @JSMethod(uiThread = true)
    public void pushStreamInfo(final JSCallback success){
        if( mWXSDKInstance != null ) {

            PushStreamInfo2.Result.DataData value = null;

            Context context = mWXSDKInstance.getContext();
            if (context instanceof ActorRoomActivity) {
                // Outside an ActorRoomActivity, value stays null and success receives null.
                value = ((ActorRoomActivity) context).getPushStreamInfo();
            }
            if (success != null) {
                success.invoke(value);
            }
        }
    }
}
