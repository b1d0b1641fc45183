package com.youku.live.ailproom.wvplugin;

import android.content.Context;

import android.taobao.windvane.webview.WVWebViewClient;

/**
 * Web client of the live room's web layer: the WindVane client, so pages reach the registered
 * WindVane plugins.
 */
public class AILPLiveWebClient extends WVWebViewClient {

    public AILPLiveWebClient(Context context) {
        super(context);
    }
}
