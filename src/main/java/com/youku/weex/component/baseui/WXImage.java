package com.youku.weex.component.baseui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.aliweex.AliWeex;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "image" and "img" tags of Weex pages: an image view whose picture the configured image
 * adapter loads from the "src" URL.
 */
public class WXImage extends WXComponent<ImageView> {

    public static class Ceator implements ComponentCreator {
        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
            return new WXImage(instance, parent, data);
        }
    }

    public WXImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @WXComponentProp(name = "resize")
    public void setResize(String resize) {
        if (getHostView() == null) {
            return;
        }
        if ("contain".equals(resize)) {
            getHostView().setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if ("stretch".equals(resize)) {
            getHostView().setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            getHostView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        if (getHostView() == null || TextUtils.isEmpty(src)) {
            return;
        }
        AliWeex.Config config = AliWeex.getInstance().getConfig();
        IWXImgLoaderAdapter adapter = config == null ? null : config.getImgLoaderAdapter();
        if (adapter != null) {
            adapter.setImage(src, getHostView(), WXImageQuality.AUTO, new WXImageStrategy());
        }
    }
}
