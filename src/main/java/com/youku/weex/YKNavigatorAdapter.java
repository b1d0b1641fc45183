package com.youku.weex;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

/**
 * Opens pages for the Weex navigator of a Youku page: push opens the "url" a page names through
 * Nav. The source tells who set it (1 a Weex page fragment, 2 a pandora popup). pop leaves closing
 * the page to Weex's own handling.
 */
public class YKNavigatorAdapter implements IActivityNavBarSetter {
    private final int mSource;

    public YKNavigatorAdapter(int source) {
        mSource = source;
    }

    @Override
    public boolean push(String param) {
        String url = null;
        try {
            JSONObject json = JSON.parseObject(param);
            url = json == null ? null : json.getString("url");
        } catch (Exception e) {
            url = null;
        }
        if (TextUtils.isEmpty(url) || WXEnvironment.getApplication() == null) {
            return false;
        }
        return Nav.from(WXEnvironment.getApplication()).toUri(url);
    }

    @Override
    public boolean pop(String param) {
        return false;
    }
}
