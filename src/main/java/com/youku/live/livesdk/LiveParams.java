/*
 * Builds a flat string map of page parameters from a launch Uri and an intent Bundle, and copies
 * selected values into a WidgetInstance through putData, which does nothing when that instance is
 * null. The steps run in a fixed order, so later writes win: the page URL first, then query
 * parameters, then the resolved live id under both id and liveId, and finally every String extra
 * from the Bundle.
 */
package com.youku.live.livesdk;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.live.widgets.WidgetInstance;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveParams {

    /**
     * 根据传入的uri和extras，生成参数map
     *
     * @param uri    uri
     * @param extras extras
     * @param data   data
     * @return 参数map
     */
    public static Map<String, String> parseParams(Uri uri, Bundle extras, WidgetInstance data) {
        Map<String, String> params = new HashMap<>();

        if (uri != null) {
            String url = uri.toString();
            putData(data, "sdkPageUrlProp", url);
            params.put("pageUrl", url);
        }
        //获取live的id，支持两种格式，路径第一段为数字id，以及普通字段id=xxx的方式
        String liveId = null;
        // live id
        if (uri != null) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                // The first path segment counts as the id only when it parses as a non-negative
                // long: for a path /12345 the id is "12345", while /room fails to parse, leaves
                // lid at -1 and clears the id.
                liveId = pathSegments.get(0);
                long lid = -1;
                try {
                    lid = Long.valueOf(liveId);
                } catch (Exception e) {
                    //ignore
                }
                if (lid < 0) {
                    liveId = null;
                }
            }
        }

        // Query parameters are copied only when no numeric path id was found, so for /12345?id=9
        // the id stays 12345 and no query key reaches the map at all.
        if (TextUtils.isEmpty(liveId) && uri != null) {
            Set<String> parameterNames = uri.getQueryParameterNames();
            for (String key : parameterNames) {
                String value = uri.getQueryParameter(key);
                params.put(key, value);
                if ("id".equals(key)) {
                    liveId = value;
                }
            }
        }

        // This runs after the query copy, so it overrides any query id; an empty id= value is
        // still non-null and gets written.
        if (liveId != null) {
            putData(data, "dagoLiveIdProp", liveId);
            params.put("id", liveId);
            params.put("liveId", liveId);
        }

        // 调试参数
        if (uri != null) {
            // 静态资源
            String wxURL = uri.getQueryParameter("wx_url");
            // These debug values are read whether or not a path id was found, and they go only to
            // the widget instance, never into the returned map.
            if (!TextUtils.isEmpty(wxURL)) {
                wxURL = URLDecoder.decode(wxURL);
                putData(data, "sdkDebugStaticWeexBundleProp", wxURL);
            }
            //sdk版本
            String sdkversion = uri.getQueryParameter("sdkversion");
            if (!TextUtils.isEmpty(sdkversion)) {
                sdkversion = URLDecoder.decode(sdkversion);
                putData(data, "sdkDebugFullInfoSdkVersionProp", sdkversion);
            }
            //指定的layout
            String layout = uri.getQueryParameter("layout");
            if (!TextUtils.isEmpty(layout)) {
                layout = URLDecoder.decode(layout);
                putData(data, "sdkDebugLayoutProp", layout);
            }
        }

        // 将Bundle中的参数，都放进参数map中
        if (extras != null) {
            Set<String> keySet = extras.keySet();
            // This runs last, so a String extra replaces any key of the same name taken from the
            // Uri; values of other types are skipped.
            for (String key : keySet) {
                Object obj = extras.get(key);
                //只透传String类型
                if (obj instanceof String) {
                    params.put(key, (String) obj);
                }
            }
        }
        return params;
    }

    private static void putData(WidgetInstance data, String key, Object value) {
        if (data != null) {
            data.putData(key, value);
        }
    }
}
