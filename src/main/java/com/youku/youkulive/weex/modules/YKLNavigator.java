/*
 * Opens in-app routes for Weex pages. go parses the url option into a Uri and finishes the hosting
 * activity first when the url is the live streaming route. It then hands the Uri and context to
 * RouterService and reports the router's boolean result as status "success" or "failure".
 */
package com.youku.youkulive.weex.modules;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.YKLiveService;

import java.util.HashMap;

/**
 *
 * Nav 路由模块
 */
public class YKLNavigator extends WXModule {
    @JSMethod(uiThread = true)
    public void go(JSONObject options, final JSCallback success, final JSCallback failure){

        boolean result = false;
        Uri uri = null;
        boolean needPopSelf = false;

        try {
            final String url = options.getString("url");
            uri = Uri.parse(url);

            if (url.compareToIgnoreCase(this.getUriString("live/streaming")) == 0) {
                needPopSelf = true;
            }
        } catch (Exception e) {
            // A null options object or a missing url lands here and clears uri, so no route is
            // attempted and failure is called.
            uri = null;
        }

        Context context = null;
        if (mWXSDKInstance != null) {
            context = mWXSDKInstance.getContext();
        }
        if(needPopSelf && context != null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        if (uri != null) {
            RouterService routerService = YKLiveService.getService(RouterService.class);
            // Called with a null context when the module has no Weex instance.
            result = routerService.go(context, uri);
        }

        if (result) {
            if (success != null){
                success.invoke(new HashMap<String, Object>(){{
                    put("status", "success");
                }});
            }
        }else{
            if (failure != null){
                failure.invoke(new HashMap<String, Object>(){{
                    put("status", "failure");
                }});
            }
        }
    }

    private String getUriString(String host) {
        String schema = "yklive";
        return String.format("%s://%s", schema, host);
    }
}
