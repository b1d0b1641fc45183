// Stand-in for com.alibaba.aliweex.adapter.IEventModuleAdapter (AliWeex): opens the URLs a page asks for
package com.alibaba.aliweex.adapter;

import android.content.Context;

public interface IEventModuleAdapter {
    void openURL(Context context, String url);
}
