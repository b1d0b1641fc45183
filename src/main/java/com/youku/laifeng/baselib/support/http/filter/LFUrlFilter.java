package com.youku.laifeng.baselib.support.http.filter;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

/**
 * Runs on the answer of a request whose url LFUrlFilterContants maps to it.
 */
public interface LFUrlFilter<T> {
    void process(String url, LFHttpClient.OkHttpResponse<T> response);
}
