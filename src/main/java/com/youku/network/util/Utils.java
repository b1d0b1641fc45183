/*
 * Maps an HTTP method name to MethodEnum and swaps the host inside a URL string.
 */
package com.youku.network.util;

import android.text.TextUtils;

import java.net.URI;

import mtopsdk.mtop.domain.MethodEnum;

public class Utils {
    public static MethodEnum convertMethod(String method) {
        // Matching ignores case. Null or any unlisted name, such as "PUT", falls back to GET.
        return "GET".equalsIgnoreCase(method) ? MethodEnum.GET
                : "POST".equalsIgnoreCase(method) ? MethodEnum.POST :
                "HEAD".equalsIgnoreCase(method) ? MethodEnum.HEAD :
                        "PATCH".equalsIgnoreCase(method) ? MethodEnum.PATCH : MethodEnum.GET;
    }

    public static String replaceUrlHost(String url, String host) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(host)) {
            try {
                URI uri = URI.create(url);
                // The old host acts as a regex, and only its first match is replaced. A null host
                // or a bad URI throws, and the url comes back unchanged.
                url = url.replaceFirst(uri.getHost(), host);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
