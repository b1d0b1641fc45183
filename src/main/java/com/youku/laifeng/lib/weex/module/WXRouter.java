/*
 * Weex module that turns JS calls into native navigation and live-room actions, each run inside a
 * runnable posted to the WeakHandler. Most methods answer by posting an event on EventBus: in-app
 * protocol routes, webview or Weex page opens, and live-room panel events. Others finish the
 * hosting activity, start a VIEW intent for an external scheme, or report through a JS callback.
 * openUrl is the one with logic. It looks up a Weex address, a title and a background flag for the
 * url's path and opens a Weex page when an address exists, or the plain url in the webview when it
 * does not. Several paths require the instance's context to be an Activity.
 */
package com.youku.laifeng.lib.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.AppInfoUtils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.weex.utils.OrangeServerAPIUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * weex 对外拓展的module
 */
public class WXRouter extends WXModule {
    private static final String TAG = "WXRouter";

    WeakHandler handler = new WeakHandler();
    /*
     * 打开url，有weex配置时用weex打开，否则用内部webview打开
     */
    @JSMethod(uiThread = true)
    public void openUrl(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String beforeUrl = "";
                String afterUrl = "";
                if (url.contains("?")) {
                    String[] array = url.split("[?]");
                    beforeUrl = array[0];
                    afterUrl = array.length > 1 ? array[1] : "";
                }

                // All three lookups key on the same string: the path when a query was present,
                // otherwise the full url.
                String address = OrangeServerAPIUtil.getInstance().getOrangeServerAddress((TextUtils.isEmpty(beforeUrl) ? url : beforeUrl));
                String title = OrangeServerAPIUtil.getInstance().getOrangeServerTitle((TextUtils.isEmpty(beforeUrl) ? url : beforeUrl));
                String background = OrangeServerAPIUtil.getInstance().getOrangeServerBg((TextUtils.isEmpty(beforeUrl) ? url : beforeUrl));
                Map<String, String> params = new HashMap<>();
                // No address means no Weex config, so the original url opens in the webview. The
                // title is hidden when none is configured, and the background is made transparent
                // only when the configured value is exactly "true".
                if (Utils.isNull(address)) {
                    if (Utils.isNull(title)) {
                        params.put("isHideTitle", "true");
                    }
                    if (!Utils.isNull(background) && "true".equals(background)) {
                        params.put("isTransparentBackground", "true");
                    }
                    //如果没有配置不在线上均显示原有h5
                    params.put("url", url);
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent((Activity)mWXSDKInstance.getContext(), "lf://webview", params));
                } else {
                    // The query is reattached to the Weex address. Address "A" with afterUrl "x=1"
                    // becomes "A?x=1"; with no "?" in the url, the bare address is used.
                    if (Utils.isNull(beforeUrl)){
                        params.put("url", address);
                    } else {
                        params.put("url", address + "?" + afterUrl);
                    }

                    if (Utils.isNull(title)) {
                        params.put("isHideTitle", "true");
                    }
                    if (!Utils.isNull(background) && "true".equals(background)) {
                        params.put("isTransparentBackground", "true");
                    }

                    // The original url, query included, travels along as h5Url, next to the
                    // configured title.
                    params.put("h5Url", url);
                    params.put("title", title);
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent((Activity)mWXSDKInstance.getContext(), "lf://weex", params));
                }
            }
        });
    }


    /*
     * 跳转内部协议
     */
    @JSMethod(uiThread = true)
    public void jumpByProtocol(final String url){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The url is passed unchanged to whatever handles AppProtocolEvent.
                EventBus.getDefault().post(new AppEvents.AppProtocolEvent((Activity)mWXSDKInstance.getContext(), url));
            }
        });
    }

    /*
     * 关闭weex模块
     */
    @JSMethod(uiThread = true)
    public void closeWeex(){

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Finishing the hosting Activity closes the screen that shows this Weex page. A
                // non-Activity context fails the cast, and the catch ignores it.
                try {
                    ((Activity) mWXSDKInstance.getContext()).finish();
                }catch (Exception e){
                }
            }
        });
    }
    /**
     * 购买守护
     */
    @JSMethod(uiThread = true)
    public void buyPatronus(String json){

        final LiveRoomEvents.LaunchBuyGuardEvent event = new LiveRoomEvents.LaunchBuyGuardEvent();
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 打开背包
     */
    @JSMethod(uiThread = true)
    public void openKnapsack(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyLog.d(TAG, "router.openKnapsack");
                EventBus.getDefault().post(new LiveRoomEvents.OpenKnapsackPanelEvent());
            }
        });
    }

    //判断协议是否存在
    @JSMethod(uiThread = true)
    public void canOpenScheme(final String url,final JSCallback success){

        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty url or a null callback returns without answering JS.
                if(TextUtils.isEmpty(url)){
                    return;
                }

                if(success == null){
                    return;
                }

                // Only this one scheme is recognized. It reports true when the app package named
                // here is installed, and every other url answers false.
                if(url.equals("youku://root/tab/My")){
                    boolean canLogout = AppInfoUtils.checkAppInstalled(mWXSDKInstance.getContext(),"com.youku.phone");
                    success.invoke(canLogout);
                }else {
                    success.invoke(false);
                }
            }
        });
    }


    /*
     * 打开其他应用的scheme
     */
    @JSMethod(uiThread = true)
    public void openOtherAppScheme(final String url){

        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(url)){
                    try {
                        // Any exception from starting the intent, such as no activity handling the
                        // url, is printed and ignored.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mWXSDKInstance.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
