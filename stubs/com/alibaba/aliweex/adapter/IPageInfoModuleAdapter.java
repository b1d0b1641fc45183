// Stand-in for com.alibaba.aliweex.adapter.IPageInfoModuleAdapter (AliWeex SDK): what a page's pageInfo calls reach
package com.alibaba.aliweex.adapter;

import android.content.Context;

public interface IPageInfoModuleAdapter {
    void setTitle(Context context, String title);

    void setIcon(Context context, String url);
}
