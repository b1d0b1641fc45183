// Stand-in for com.ali.money.shield.mssdk.util.CommonUtil (security scan SDK): the client description sent with each request
package com.ali.money.shield.mssdk.util;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonUtil {
    public static Object getClientInfo(Context context, String userId, String userNick, String umid, String utdid) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("packageName", context.getPackageName());
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("userId", userId);
        info.put("userNick", userNick);
        info.put("umid", umid);
        info.put("utdid", utdid);
        return info;
    }
}
