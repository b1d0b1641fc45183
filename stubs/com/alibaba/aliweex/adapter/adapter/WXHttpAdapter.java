// Stand-in for com.alibaba.aliweex.adapter.adapter.WXHttpAdapter (AliWeex): a page's http requests; with no JS engine none are made here
package com.alibaba.aliweex.adapter.adapter;

import com.taobao.weex.adapter.IWXHttpAdapter;

public class WXHttpAdapter implements IWXHttpAdapter {
}
