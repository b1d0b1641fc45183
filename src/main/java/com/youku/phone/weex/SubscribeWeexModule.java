/*
 * Exposes changeFollowStatus to weex script. It configures a fresh RxFollow with the id and the
 * wanted status and turns off its toast. It then maps the follow result to a map passed to the JS
 * callback.
 */
package com.youku.phone.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.core.context.YoukuContext;
import com.youku.phone.interactions.IFollow;
import com.youku.phone.interactions.IFollowCallBack;
import com.youku.phone.interactions.rxfollow.RxFollow;
import com.youku.phone.interactions.rxfollow.data.RxFollowResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The weex "FollowSDK" module: pages follow or unfollow an id through RxFollow and get
 * {success, isFollow} back.
 */
public class SubscribeWeexModule extends WXModule {

    /**
     * uiThread=false lets the bridge call this off the main thread; the callback still arrives on
     * the main thread through RxFollow.
     */
    @JSMethod(uiThread = false)
    public void changeFollowStatus(String uniqueId, boolean follow, final JSCallback callback) {
        // Falls back to the application context when the weex instance or its context is absent.
        IFollow operator = RxFollow.create(mWXSDKInstance == null || mWXSDKInstance.getContext() == null
                ? YoukuContext.getApplicationContext() : mWXSDKInstance.getContext());
        operator.bindSubscribeDataUniqueId(uniqueId);
        operator.setFollowingStatus(follow);
        operator.setShowTips(false);
        operator.changeFollowingStatus(new IFollowCallBack() {
            @Override
            public void onSuccess(RxFollowResult result) {
                answer(callback, true, result);
            }

            @Override
            public void onFailed(RxFollowResult result) {
                answer(callback, false, result);
            }
        });
    }

    private static void answer(JSCallback callback, boolean success, RxFollowResult result) {
        if (callback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", success);
        // isFollow is present only on success, because only then does RxFollow attach Data; a
        // failure gives just success=false.
        if (result.getData() instanceof RxFollowResult.Data) {
            map.put("isFollow", ((RxFollowResult.Data) result.getData()).isFollowingTheUser());
        }
        callback.invoke(map);
    }
}
