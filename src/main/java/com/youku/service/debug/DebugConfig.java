/*
 * String constants for the debug feature. They cover the URI scheme DebugCenter accepts, the names
 * under which ServiceDispatcher registers and finds services, and parameter keys and values.
 */
package com.youku.service.debug;

public class DebugConfig {
    public static final String SCHEME_DEBUG = "ykdebug";
    public static final String HTTP_PROXY = "http_proxy";
    public static final String UPS_NEW_HOST = "ups_new_host";
    public static final String HEAD_HOST = "header_host";
    public static final String MTOP_ISDEBUG = "mtop_isdebug";
    public static final String MTOP_DEVICE = "mtop_device";
    public static final String YIE_GRAY = "YIEGray";

    /**
     * COMMON_SERVICE never sits in the registration map. ServiceDispatcher.getService answers it
     * with its own CommonService.
     */
    public static final String COMMON_SERVICE = "common_service";
    public static final String VIC_SERVICE = "vic_service";
    public static final String PLAY_SERVICE = "play_service";
    public static final String ENV = "env";
    public static final String ONLINE = "online";
    public static final String DAILY = "daily";
    public static final String PREPARE = "prepare";
    public static final String SERIVE_PLAY = "play";
    public static final String PLAY_VID = "vid";
}
