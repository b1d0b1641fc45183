/*
 * Weex module named YoukuSubscribe that turns a JavaScript remove-favorite call into an in-process
 * local broadcast carrying the user id and show id for receivers of ACTION_REMOVE_FAVORITE.
 */
package com.youku.weex.module;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.draralor.utils.Logger;
import com.draralor.utils.Profile;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class SubscribeModule extends WXModule {

    private static final String TAG = "SubscribeModule";
    public static final String MODULE_NAME = "YoukuSubscribe";

    public static final String ACTION_REMOVE_FAVORITE = "com.youku.action.REMOVE_FAVORITE";
    public static final String EXTRA_FAVORITE_UID = "uid";
    public static final String EXTRA_FAVORITE_SID = "sid";

    /**
     * 发送删除收藏的本地广播
     *
     * @param params 包含用户id(uid)和showId
     */
    @JSMethod
    public void removeFavorite(Map<String, String> params, JSCallback callback) {
        Logger.d(TAG, "removeFavorite...");
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION_REMOVE_FAVORITE);
            // The JS key "showId" is sent under the extra "sid"; missing keys become null extras.
            intent.putExtra(EXTRA_FAVORITE_UID, params.get("uid"));
            intent.putExtra(EXTRA_FAVORITE_SID, params.get("showId"));
            LocalBroadcastManager.getInstance(Profile.mContext).sendBroadcast(intent);
            // true is reported once the broadcast has been sent; a null params or callback ends in
            // the catch, and no reply is sent.
            callback.invoke(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
