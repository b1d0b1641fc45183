/*
 * Exposes status bar styling and safe-area insets to Weex scripts, plus a static helper for native
 * callers. Both styling paths act on the decor view of an Activity, either passed in directly or
 * taken from the module's Weex instance context. Each path replies through the success callback
 * with a status map. getSafeArea reads the platform status bar height in pixels and rescales it
 * into the page's viewport units before reporting it as the top inset.
 */
package com.youku.youkulive.weex.modules;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

public class YKLScreen extends WXModule {

    private static final String THEME_DARK = "dark";
    private static final String THEME_LIGHT = "light";

    /**
     * Matches "dark" ignoring case. Any other value, including null, falls to the plain
     * fullscreen-layout flag, so a non-null activity is always put into one of two states.
     * setSystemUiVisibility replaces the whole flag set, so any other flags set earlier are
     * dropped.
     */
    public static void setTheme(Activity activity, String theme) {
        if (theme != null && theme.compareToIgnoreCase(THEME_DARK) == 0) {
            if (activity != null) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (activity != null) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void setStatusBarStyle(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        if (null != params && params.containsKey("theme")) {
            String theme = params.getString("theme");
            if (theme != null) {
                if (theme.compareToIgnoreCase(THEME_DARK) == 0) {
                    Context cxt = null;
                    if (mWXSDKInstance != null) {
                        cxt = mWXSDKInstance.getContext();
                    }
                    // The light-status-bar flag asks the system for dark status bar icons over
                    // content that is laid out behind the bar.
                    if (cxt != null && cxt instanceof Activity) {
                        ((Activity)cxt).getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                } else if (theme.compareToIgnoreCase(THEME_LIGHT) == 0) {
                    Context cxt = null;
                    if (mWXSDKInstance != null) {
                        cxt = mWXSDKInstance.getContext();
                    }
                    if (cxt != null && cxt instanceof Activity) {
                        ((Activity)cxt).getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        }

        if (null != sucCb) {
            sucCb.invoke(new HashMap<String, Object>() {
                {
                    put("status", "success");
                }
            });
        }
    }

    @JSMethod(uiThread = true)
    public void getSafeArea(JSONObject params, JSCallback sucCb, JSCallback errCb) {
        float statusBarHeight = 0;
        Context context = null;
        if (mWXSDKInstance != null) {
            context = mWXSDKInstance.getContext();
        }
        if (context != null) {
            if (context instanceof Activity) {
                ((Activity)context).getActionBar();
            }
            // The height comes from the framework's own dimen resource. If that resource is absent
            // the id is 0 and top stays 0, which skips the scaling below.
            int resourceId = context.getApplicationContext().getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = mWXSDKInstance.getContext().getApplicationContext()
                        .getResources().getDimensionPixelSize(resourceId);
            }
        }
        if (statusBarHeight > 0) {
            // scale the pixel height into weex viewport units
            int viewPortWidth = this.mWXSDKInstance.getInstanceViewPortWidth();
            int weexWidth = this.mWXSDKInstance.getWeexWidth();
            // Converts pixels to viewport units. For example, a 750 viewport width, a 1080 Weex
            // width and a 72 px bar give top = 750 * 72 / 1080 = 50.
            statusBarHeight =  viewPortWidth * statusBarHeight / weexWidth;
        }
        if (null != sucCb) {
            final float ftop = statusBarHeight;
            sucCb.invoke(new HashMap<String, Object>() {
                {
                    put("status", "success");
                    put("top", ftop);
                    put("bottom", 0);
                    put("left", 0);
                    put("right", 0);
                }
            });
        }
    }
}
