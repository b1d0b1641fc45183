package com.youku.laifeng.baselib.support.http.filter;

import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;

/**
 * Runs on the answer of an LFHttpClientSpec request whose url LFUrlFilterContants maps to it.
 */
public interface LFUrlFilterSpec<T> {
    void process(String url, LFHttpClientSpec.OkHttpResponse<T> response);
}
