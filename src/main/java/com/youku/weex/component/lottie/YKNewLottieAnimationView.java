/*
 * Wraps a LottieAnimationView as a Weex component. The framework builds the host view through
 * initComponentHostView and then routes the page's src and loop attributes and its JS play and
 * pause calls to it. Every entry point checks the host view first, so a call that arrives while
 * the view is null is dropped; nothing stores it for later.
 */
package com.youku.weex.component.lottie;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "ykx-lottie": plays the Lottie animation at its src URL.
 */
public class YKNewLottieAnimationView extends WXComponent<LottieAnimationView> {

    public YKNewLottieAnimationView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected LottieAnimationView initComponentHostView(Context context) {
        return new LottieAnimationView(context);
    }

    /**
     * The annotation binds the page's "src" attribute to this setter, and each new value asks the
     * player to load the animation at that URL.
     */
    @WXComponentProp(name = "src")
    public void setSrc(String url) {
        if (getHostView() != null) {
            getHostView().setAnimationFromUrl(url);
        }
    }

    /**
     * The "loop" attribute sets whether later playback repeats.
     */
    @WXComponentProp(name = "loop")
    public void setLoop(boolean loop) {
        if (getHostView() != null) {
            getHostView().loop(loop);
        }
    }

    @JSMethod
    public void play() {
        if (getHostView() != null) {
            getHostView().playAnimation();
        }
    }

    @JSMethod
    public void pause() {
        if (getHostView() != null) {
            getHostView().pauseAnimation();
        }
    }
}
