// Stand-in for com.alibaba.aliweex.adapter.IUserModuleAdapter (AliWeex SDK): what a page's user calls reach
package com.alibaba.aliweex.adapter;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

public interface IUserModuleAdapter {
    void getUserInfo(Context context, JSCallback callback);

    void login(Context context, JSCallback callback);

    void logout(Context context, JSCallback callback);
}
