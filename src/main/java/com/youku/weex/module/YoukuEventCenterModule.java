package com.youku.weex.module;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.service.YoukuService;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex module "YoukuEventCenter": a page posts an event to the app's native side, as an h5 page does
 * through YoukuEventCenterJsEventListener: a local broadcast whose action is the event name, with
 * "action" the event and "h5_msg" its parameters.
 */
public class YoukuEventCenterModule extends WXModule {

    @JSMethod(uiThread = false)
    public void postNotification(String event, Map<String, Object> param) {
        if (TextUtils.isEmpty(event) || YoukuService.context == null) {
            return;
        }
        Intent intent = new Intent(event);
        intent.putExtra("action", event);
        intent.putExtra("h5_msg", param == null ? new HashMap<String, Object>() : new HashMap<>(param));
        LocalBroadcastManager.getInstance(YoukuService.context).sendBroadcast(intent);
    }
}
