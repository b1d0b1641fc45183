package com.youku.weex.adapter;

import com.alibaba.aliweex.adapter.adapter.WXHttpAdapter;

/**
 * The pages' http adapter while the orange switch for it is on: the AliWeex one.
 */
public class YKWXHttpAdapter extends WXHttpAdapter {
}
