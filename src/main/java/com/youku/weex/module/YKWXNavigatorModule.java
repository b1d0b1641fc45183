/*
 * Backs the pages' navigator calls. push reads "url" from a JSON string and hands it to the Nav
 * router, and pop finishes the hosting Activity. Each reports WX_SUCCESS or WX_FAILED through the
 * callback when one is given.
 */
package com.youku.weex.module;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * The pages' "navigator": push opens the URL through the app's router, pop closes the page.
 */
public class YKWXNavigatorModule extends WXModule {
    private static final String SUCCESS = "WX_SUCCESS";
    private static final String FAILED = "WX_FAILED";

    @JSMethod
    public void push(String param, JSCallback callback) {
        String url = null;
        if (!TextUtils.isEmpty(param)) {
            JSONObject json = JSON.parseObject(param);
            url = json.getString("url");
        }
        // Success means Nav reported that it handled the URL; an empty url or a missing instance
        // counts as failure, and in that case Nav is never asked.
        boolean opened = !TextUtils.isEmpty(url) && mWXSDKInstance != null
                && Nav.from(mWXSDKInstance.getContext()).toUri(url);
        if (callback != null) {
            callback.invoke(opened ? SUCCESS : FAILED);
        }
    }

    @JSMethod
    public void pop(String param, JSCallback callback) {
        // Only an Activity context can be finished; a page hosted in any other context gets
        // WX_FAILED and stays open.
        boolean closed = mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity;
        if (closed) {
            ((Activity) mWXSDKInstance.getContext()).finish();
        }
        if (callback != null) {
            callback.invoke(closed ? SUCCESS : FAILED);
        }
    }
}
