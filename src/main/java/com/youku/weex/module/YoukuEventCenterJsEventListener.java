/*
 * Turns an H5 event into a local broadcast. For event id 3005 with a String first argument, it
 * parses that JSON and uses its event field both as the Intent action and as the action extra. It
 * then attaches param, parsed into a HashMap, as the h5_msg extra and broadcasts through the
 * app-wide YoukuService.context.
 */
package com.youku.weex.module;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draralor.utils.Logger;
import com.youku.service.YoukuService;

import java.util.HashMap;

/**
 * YoukuEventCenterJsEventListener for h5
 */
public class YoukuEventCenterJsEventListener implements WVEventListener {
    @Override
    public WVEventResult onEvent(int id, WVEventContext ctx, Object... obj) {
        try {
            // Any other id or argument shape is ignored. Parse errors are caught and printed, and
            // null is returned in every case.
            if (id ==  3005 && obj != null && obj.length != 0 && obj[0] instanceof String) {
                // 回调的内容
                String params = (String) obj[0];
                // 本地重新设置Intent
                JSONObject jsonObject = JSON.parseObject(params);
                Intent intent = new Intent(jsonObject.getString("event"));
                intent.putExtra("action", jsonObject.getString("event"));
                String param = jsonObject.getString("param");
                HashMap<String, Object> itemMap = JSONObject.parseObject(param, HashMap.class);
                intent.putExtra("h5_msg", itemMap);
                LocalBroadcastManager.getInstance(YoukuService.context).sendBroadcast(intent);
                Logger.d("YoukuEventCenterModule", "id=" + id + "   WVEventResult onEvent" + obj[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
