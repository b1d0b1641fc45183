package com.youku.live.ailproom.protocol;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

/**
 * The chat input the live room's pages open: config sets what it offers (yells), open shows it
 * and answers the page through the callback, close takes it away.
 */
public interface AILPChatInputProtocol {

    void config(Map<String, Object> config);

    void open(Context context, Map<String, Object> config, JSCallback callback);

    void close();
}
