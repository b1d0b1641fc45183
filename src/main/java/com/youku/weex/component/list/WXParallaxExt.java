package com.youku.weex.component.list;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "pw-parallax" tag: a header that moves slower than the list it heads; the page tells it how
 * far the list scrolled and it shifts its content by that distance times its ratio.
 */
public class WXParallaxExt extends WXVContainer<FrameLayout> {
    private float mRatio = 0.5f;

    public WXParallaxExt(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }

    @WXComponentProp(name = "ratio")
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @JSMethod
    public void onScroll(float offsetY) {
        if (getHostView() != null) {
            getHostView().setTranslationY(offsetY * mRatio);
        }
    }
}
