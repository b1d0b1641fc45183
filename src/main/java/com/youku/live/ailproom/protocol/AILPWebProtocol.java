package com.youku.live.ailproom.protocol;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;

/**
 * A web layer a live room page opens over itself at a given place and size, and closes.
 */
public interface AILPWebProtocol {

    void open(Context context, WXSDKInstance mWXSDKInstance, int x, int y, int width, int height, String url);

    void close();
}
