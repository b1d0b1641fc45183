package com.youku.network;

/**
 * One HTTP request for IHttpRequest: url, method and whether the login cookie goes with it.
 */
public class HttpIntent {
    public final String url;
    public final String method;
    public final boolean isSetCookie;

    public HttpIntent(String url, String method, boolean isSetCookie) {
        this.url = url;
        this.method = method;
        this.isSetCookie = isSetCookie;
    }
}
