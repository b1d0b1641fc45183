// Stand-in for com.youku.common.weex.YKImageAdapterDelegate (Youku common SDK): no special image loader here, so no URL is taken over
package com.youku.common.weex;

import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class YKImageAdapterDelegate {
    /** True when the delegate loaded the image itself; the Weex image adapter then stops. */
    public static boolean handle(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        return false;
    }
}
