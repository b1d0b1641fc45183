/*
 * Classifies the launching activity's data URI, obtained from StartupManager and cached, into page
 * kinds: detail, Weex, discovery, live room and web. Each check calls startupManager() and
 * compares the scheme with youku case-sensitively, plus the host, or host and path for discovery.
 */
package com.youku.phone.boot.utils;

import android.content.Intent;
import android.net.Uri;

public class StartupManagerUtil {
    //避免频繁调用，做下缓存。
    private static volatile Uri launchActivityUri;

    private static final String SCHEME = "youku";

    private static final String DETAIL_PAGE = "play";

    private static final String WEEX_PAGE = "weex";

    private static final String DISCOVER_PAGE = "root/tab/discovery";

    private static final String LIVE_PAGE = "ilproom";

    private static final String HTTP_PAGE = "http";

    private static final String HTTPS_PAGE = "https";


    //返回启动页面的uri
    public static Uri startupManager() {
        // A null result is never cached, so until a launch URI is found each call walks the
        // message queue again, and an intent without data keeps it null.
        if (launchActivityUri != null) {
            return launchActivityUri;
        }
        StartupContext startupContext = StartupManager.resolveStartupContext();
        if (startupContext != null && startupContext.intent != null) {
            //启动页面
            launchActivityUri = startupContext.intent.getData();
        }
        return launchActivityUri;
    }

    //是否是详情页启动
    public static boolean isDetailPage() {
        Uri uri = startupManager();
        if (uri != null) {
            if (SCHEME.equals(uri.getScheme()) && DETAIL_PAGE.equals(uri.getHost())) {
                return true;
            }
        }
        return false;
    }

    //是否是微页面启动
    public static boolean isWeexPage() {
        Uri uri = startupManager();
        if (uri != null) {
            if (SCHEME.equals(uri.getScheme()) && WEEX_PAGE.equals(uri.getHost())) {
                return true;
            }
        }
        return false;
    }

    //是否是发现页启动
    public static boolean isDiscoveryPage() {
        Uri uri = startupManager();
        if (uri != null) {
            if (SCHEME.equals(uri.getScheme()) && DISCOVER_PAGE.equals(uri.getHost() + uri.getPath())) {
                return true;
            }
        }
        return false;
    }

    //直播间启动
    public static boolean isLivePage() {
        Uri uri = startupManager();
        if (uri != null) {
            if (SCHEME.equals(uri.getScheme()) && LIVE_PAGE.equals(uri.getHost())) {
                return true;
            }
        }
        return false;
    }

    //h5页面
    public static boolean isWebPage() {
        Uri uri = startupManager();
        if (uri != null) {
            if (SCHEME.equals(uri.getScheme()) && (HTTP_PAGE.equals(uri.getHost()) || (HTTPS_PAGE.equals(uri.getHost())))) {
                return true;
            }
        }
        return false;
    }

}
