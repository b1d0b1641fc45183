// Stand-in for com.alibaba.aliweex.adapter.adapter.WXImgLoaderAdapter (AliWeex): loads a page's images through Phenix
package com.alibaba.aliweex.adapter.adapter;

import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WXImgLoaderAdapter implements IWXImgLoaderAdapter {
    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (view == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        Phenix.instance().load(url).into(view);
    }
}
