/*
 * Reads three on/off switches from the "http_request" namespace of OrangeConfig, each asked for
 * with a default of "true". Boolean.parseBoolean turns on a switch only for the text "true",
 * ignoring case, so values such as "1" or "yes" turn it off. If the lookup throws, the stack trace
 * is printed and the method returns false, the opposite of the missing-key default.
 */
package com.youku.network.temp;

import com.taobao.orange.OrangeConfig;

public class HttpOrangeConfig {
    public static final String HTTP_NAMESPACE = "http_request";

    public static final String REQUEST_AD = "request_ad";
    public static final String REQUEST_HTTP = "request_http";

    public static final String REQUEST_TIMEOUT_CONFIG = "request_timeout";

    public static boolean isAdNetwork() {
        // Starts false, so an exception reports the switch as off.
        boolean isAdnetwork = false;
        try {
            isAdnetwork = Boolean
                    .parseBoolean(OrangeConfig.getInstance().getConfig(HTTP_NAMESPACE, REQUEST_AD, "true"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAdnetwork;
    }

    public static boolean isHttpNetwork() {
        boolean isHttpNetwork = false;
        try {
            isHttpNetwork = Boolean
                    .parseBoolean(OrangeConfig.getInstance().getConfig(HTTP_NAMESPACE, REQUEST_HTTP, "true"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHttpNetwork;
    }

    public static boolean isRequestTimeout() {
        boolean isRequestTime = false;
        try {
            isRequestTime = Boolean.parseBoolean(
                    OrangeConfig.getInstance().getConfig(HTTP_NAMESPACE, REQUEST_TIMEOUT_CONFIG, "true"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRequestTime;
    }
}
