/*
 * Share adapter whose doShare ignores its arguments and never invokes the callback, so a share
 * request from Weex gets no response.
 */
package com.youku.weex.adapter;

import android.content.Context;

import com.alibaba.aliweex.adapter.IShareModuleAdapter;
import com.taobao.weex.bridge.JSCallback;

public class YKWXShareModule implements IShareModuleAdapter{
    private static final String TAG = "YKWXShareModule";

    @Override
    public void doShare(Context context, String data, JSCallback callback) {
    }
}
