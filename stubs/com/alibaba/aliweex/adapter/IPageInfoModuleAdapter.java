// Stand-in for com.alibaba.aliweex.adapter.IPageInfoModuleAdapter (AliWeex): sets the page's title and icon
package com.alibaba.aliweex.adapter;

import android.content.Context;

public interface IPageInfoModuleAdapter {
    void setTitle(Context context, String title);

    void setIcon(Context context, String url);
}
