/*
 * OkHttp interceptor that sends each request's URL through LFHttpUtils.switchHttpsUrl, which may
 * upgrade the scheme to https. It then passes a rebuilt copy of the request down the chain, and
 * newBuilder keeps the method, headers and body.
 */
package com.youku.laifeng.baselib.support.http.interceptor;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youku.laifeng.baselib.support.http.utils.LFHttpUtils;

import java.io.IOException;

public class HttpsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl httpUrl = chain.request().httpUrl();
        String url = LFHttpUtils.switchHttpsUrl(httpUrl);
        Request.Builder builder = chain.request().newBuilder().url(url);
        return chain.proceed(builder.build());
    }
}
