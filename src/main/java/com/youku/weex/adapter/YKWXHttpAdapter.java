package com.youku.weex.adapter;

import com.alibaba.aliweex.adapter.adapter.WXHttpAdapter;

/**
 * The app's http adapter for Weex pages (chosen by the "ykwx_http" switch); pages' requests take the
 * SDK's way.
 */
public class YKWXHttpAdapter extends WXHttpAdapter {
}
