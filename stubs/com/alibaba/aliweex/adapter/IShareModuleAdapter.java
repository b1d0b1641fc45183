// Stand-in for com.alibaba.aliweex.adapter.IShareModuleAdapter (AliWeex): shares from a page
package com.alibaba.aliweex.adapter;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

public interface IShareModuleAdapter {
    void doShare(Context context, String data, JSCallback callback);
}
