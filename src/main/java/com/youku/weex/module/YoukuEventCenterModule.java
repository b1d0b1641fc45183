package com.youku.weex.module;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.service.YoukuService;

import java.util.HashMap;
import java.util.Map;

/**
 * "YoukuEventCenter" of weex pages: the weex twin of YoukuEventCenterJsEventListener (h5). A page's
 * event goes out as a local broadcast whose action is the event name, its parameters under
 * "weex_msg".
 */
public class YoukuEventCenterModule extends WXModule {

    @JSMethod
    public void postNotification(String event, Map<String, Object> param) {
        Intent intent = new Intent(event);
        intent.putExtra("action", event);
        intent.putExtra("weex_msg", param == null ? new HashMap<String, Object>() : new HashMap<>(param));
        LocalBroadcastManager.getInstance(YoukuService.context).sendBroadcast(intent);
    }
}
