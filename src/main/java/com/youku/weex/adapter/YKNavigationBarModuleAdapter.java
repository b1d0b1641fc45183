/*
 * Implements Weex navigation-bar calls for pages hosted in a WXPageBaseInfoActivity. It shows or
 * hides the support action bar, forwards titles and the right item to the activity, and colours
 * the status bar. Each call acts only when the instance's context is that activity and is
 * otherwise a silent no-op. Every WXError-returning method returns null whether or not it did
 * anything; the remaining calls are stubs that return null or false.
 */
package com.youku.weex.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;

import com.alibaba.aliweex.WXError;
import com.alibaba.aliweex.adapter.INavigationBarModuleAdapter;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.youku.weex.WXPageBaseInfoActivity;

public class YKNavigationBarModuleAdapter extends INavigationBarModuleAdapter {

    @Override
    public WXError show(WXSDKInstance wxsdkInstance, JSONObject jsonObject) {
        Context ctx = wxsdkInstance.getContext();
        if (ctx instanceof WXPageBaseInfoActivity) {
            ActionBar actionBar = ((WXPageBaseInfoActivity) ctx).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }

        // Null means no WXError, and it is returned even when the context was not the expected
        // activity or no action bar existed.
        return null;
    }

    @Override
    public WXError hide(WXSDKInstance wxsdkInstance, JSONObject jsonObject) {
        Context ctx = wxsdkInstance.getContext();
        if (ctx instanceof WXPageBaseInfoActivity) {
            ActionBar actionBar = ((WXPageBaseInfoActivity) ctx).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }

        return null;
    }

    @Override
    public WXError hasMenu(WXSDKInstance wxsdkInstance, JSONObject jsonObject) {
        return null;
    }

    @Override
    public WXError setTitle(WXSDKInstance wxsdkInstance, JSONObject jsonObject) {
        Context ctx = wxsdkInstance.getContext();
        // Missing keys read as null strings and are passed to the activity unchanged.
        if (ctx instanceof WXPageBaseInfoActivity) {
            ((WXPageBaseInfoActivity) ctx).setTitleBar(jsonObject.getString("title"), jsonObject.getString("subtitle"), jsonObject.getString("icon"));
        }

        return null;
    }

    @Override
    public WXError setLeftItem(WXSDKInstance wxsdkInstance, JSONObject jsonObject, OnItemClickListener onItemClickListener) {
        return null;
    }

    @Override
    public WXError setRightItem(WXSDKInstance wxsdkInstance, JSONObject jsonObject, OnItemClickListener onItemClickListener) {

        Context ctx = wxsdkInstance.getContext();
        // The listener is handed to the activity, which decides when it fires.
        if (ctx instanceof WXPageBaseInfoActivity) {
            ((WXPageBaseInfoActivity) ctx).setRightTitleBar(jsonObject.getString("title"), jsonObject.getString("icon"), onItemClickListener);
        }

        return null;
    }

    @Override
    public WXError setMoreItem(WXSDKInstance wxsdkInstance, JSONObject jsonObject, OnItemClickListener onItemClickListener) {

        return null;
    }

    @Override
    public WXError setTransparent(WXSDKInstance wxsdkInstance, JSONObject jsonObject) {
        return null;
    }

    @Override
    public WXError setStyle(WXSDKInstance wxsdkInstance, JSONObject jsonObject) {
        Context ctx = wxsdkInstance.getContext();
        if (ctx instanceof WXPageBaseInfoActivity) {
            // Color.parseColor expects a form like "#FF0000" (giving 0xFFFF0000) and throws on a
            // null or unparseable string, which is not caught here.
            String colorStr = jsonObject.getString("color");
            int color = Color.parseColor(colorStr);
            // A missing key reads as false; true later sets the light-status-bar flag and false
            // clears it.
            boolean isDark = jsonObject.getBooleanValue("lightStatusBar"); //Android沉浸式需要，状态栏显示是白色还是黑色
            setStatusBarColor((WXPageBaseInfoActivity) ctx, color, isDark);
        }
        return null;
    }

    @TargetApi(21)
    private void setStatusBarColor(Activity activity, @ColorInt int color, boolean isDark) {
        // The window status-bar colour needs API 21, so older devices skip the colour and the flag
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = color;
            // A fully transparent request (0) becomes opaque black, so the bar is never left
            // see-through.
            if (color == Color.TRANSPARENT) {
                statusBarColor = Color.parseColor("#FF000000");
            }
            activity.getWindow().setStatusBarColor(statusBarColor);
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setLightStatusBar(activity, isDark);
            }
        }
    }

    @TargetApi(23)
    private void setLightStatusBar(Activity activity, boolean isDark) {
        View decorView = activity.getWindow().getDecorView();
        // Read-modify-write keeps every other system UI flag already set on the decor view.
        int vis = decorView.getSystemUiVisibility();
        if (isDark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }

    @Override
    public WXError getHeight(WXSDKInstance wxsdkInstance) {
        return null;
    }

    @Override
    public WXError getStatusBarHeight(WXSDKInstance wxsdkInstance) {
        return null;
    }

    @Override
    public WXError setBadgeStyle(WXSDKInstance wxsdkInstance, JSONObject jsonObject) {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(WXSDKInstance wxsdkInstance, Menu menu) {
        return false;
    }
}
