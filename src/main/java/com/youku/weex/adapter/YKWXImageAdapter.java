package com.youku.weex.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.aliweex.adapter.adapter.WXImgLoaderAdapter;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.youku.common.weex.YKImageAdapterDelegate;
import com.youku.middlewareservice.provider.config.OnePCacheProviderProxy;
import com.youku.weex.R;
import com.youku.weex.utils.OrangeUtils;

import java.lang.reflect.Field;

public class YKWXImageAdapter extends WXImgLoaderAdapter {
    private static final String icon_net_error = "local-zk://icon_network_error";

    @Override
    public void setImage(final String imgUrl, final ImageView view, final WXImageQuality quality, final WXImageStrategy strategy) {
        // A true result means the delegate took the image, so no other path runs.
        if (YKImageAdapterDelegate.handle(imgUrl, view, quality, strategy)) {
            return;
        }
        // The cache lookup runs on the calling thread, before any work is posted.
        if (OrangeUtils.isHandlePCache()) {
            if (handleOnePCache(imgUrl, view, quality, strategy)) {
                return;
            }
        }
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A view without layout params is skipped without clearing any image it already
                // shows.
                if (view == null || view.getLayoutParams() == null) {
                    return;
                }

                String url = imgUrl;
                if (TextUtils.isEmpty(url)) {
                    view.setImageBitmap(null);
                } else if (url.startsWith("img://")) {
                    loadLocalImage(url, view, quality, strategy);
                } else {
                    if (url.startsWith("//")) {
                        url = "http:" + url;
                    }

                    // WRAP_CONTENT (-2), MATCH_PARENT (-1) or a zero size skip loading entirely,
                    // so such views show no new image.
                    if (view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0) {
                        return;
                    }

                    // Compares the original imgUrl, so only the exact constant matches.
                    if (icon_net_error.equals(imgUrl)) {
                        view.setImageResource(R.drawable.no_network_icon);
                    } else {
                        //Regular network picture loading
                        YKWXImageAdapter.super.setImage(url, view, quality, strategy);
                    }

                }
            }
        }, 0);

    }

    private void loadLocalImage(String imgUrl, ImageView imageView, WXImageQuality quality, WXImageStrategy strategy) {
        try {
            String imageName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
            Field field = R.drawable.class.getField(imageName);
            // The field is static, so the object argument to getInt is ignored.
            int resId = field.getInt(field.getName());
            // A missing field throws and is swallowed, leaving the view unchanged.
            if (resId > 0) {
                super.setImage(SchemeInfo.wrapRes(resId), imageView, quality, strategy);
            }
        } catch (Exception e) {
        }
    }

    private boolean handleOnePCache(String url,
                                    ImageView view,
                                    WXImageQuality quality,
                                    WXImageStrategy strategy){

        String localPicPath = OnePCacheProviderProxy.getCache(url);
        // A null or empty path means a miss, and setImage continues to the UI-thread path.
        if(!TextUtils.isEmpty(localPicPath)){
            super.setImage(SchemeInfo.wrapFile(localPicPath), view, quality, strategy);
            Log.e("YKWXImageAdapter","这里命中了缓存 "+url+"   "+localPicPath);
            return true;
        }
        return false;
    }
}
