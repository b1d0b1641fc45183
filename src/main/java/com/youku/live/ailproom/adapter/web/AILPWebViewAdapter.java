/*
 * Implements the web protocol with empty open and close, so every call returns without showing or
 * closing anything.
 */
package com.youku.live.ailproom.adapter.web;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.youku.live.ailproom.protocol.AILPWebProtocol;

public class AILPWebViewAdapter implements AILPWebProtocol {
    @Override
    public void open(Context context,WXSDKInstance mWXSDKInstance ,int x, int y, int width, int height, String url) {

    }

    @Override
    public void close() {

    }
}
