package com.youku.weex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.aliweex.adapter.IEventModuleAdapter;
import com.taobao.android.nav.Nav;

/**
 * Opens the URLs a Weex page asks for (its event module's openURL) through Nav, so that app links
 * reach their screens.
 */
public class YKEventModuleAdapter implements IEventModuleAdapter {
    @Override
    public void openURL(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Nav.from(context).toUri(url);
        }
    }
}
