package com.youku.laifeng.baselib.support.http.interceptor;

import java.util.Map;

/**
 * An activity that adds parameters to the requests it starts: url to extra parameters.
 */
public interface IInterceptor {
    Map<String, Map<String, String>> extrasBody();
}
