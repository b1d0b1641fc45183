package com.youku.youkulive.room.util;

import android.content.Context;

import com.youku.garbeto.baselib.event.AppEvents;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class StandardDocHelper {
    public static void gotoStandardDoc(Context context) {
        String url = "https://t.example/yep/page/m/y4aq6in6ys?wh_weex=true&isNeedBaseImage=1";
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("isHideTitle", "false");
        params.put("isTransparentBackground", "false");
        EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(context, "lf://webview", params));
    }
}
