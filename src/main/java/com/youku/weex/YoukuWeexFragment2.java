/*
 * A Weex page fragment that keeps re-registering a YKNavigatorAdapter built with argument 1 as the
 * engine-wide nav-bar setter on create, resume, pause and every hidden-state change. It also
 * paints its root view black once the view exists and the app UI is in dark mode.
 */
package com.youku.weex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.WXSDKEngine;
import com.youku.resource.utils.UIMode;

public class YoukuWeexFragment2 extends WeexPageFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXSDKEngine.setActivityNavBarSetter(new YKNavigatorAdapter(1));
    }

    @Override
    public void onResume() {
        super.onResume();
        WXSDKEngine.setActivityNavBarSetter(new YKNavigatorAdapter(1));
    }

    @Override
    public void onPause() {
        super.onPause();
        WXSDKEngine.setActivityNavBarSetter(new YKNavigatorAdapter(1));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        WXSDKEngine.setActivityNavBarSetter(new YKNavigatorAdapter(1));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //全局 UI 为黑夜模式时，背景设为黑色
        if(view != null && UIMode.getInstance().isDarkMode()) {
            // The 0xFF alpha makes the black fully opaque; in light mode nothing is set, so the
            // layout's own background stays.
            view.setBackgroundColor(0xFF000000);
        }
    }
}
