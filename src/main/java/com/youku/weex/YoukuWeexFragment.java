/*
 * A fragment that re-registers a YKNavigatorAdapter built with argument 1 as the Weex engine's
 * global activity nav-bar setter on create, resume, pause and every hidden-state change, so the
 * engine-wide setter is reset whenever this fragment's lifecycle moves.
 */
package com.youku.weex;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.weex.WXSDKEngine;

public class YoukuWeexFragment extends OneWeexFragment {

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

}
