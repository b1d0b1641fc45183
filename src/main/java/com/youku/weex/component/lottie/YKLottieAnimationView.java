package com.youku.weex.component.lottie;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "yk-lottie" tag: a Lottie animation taken from a URL ("src") or from the animation JSON
 * itself ("json"), looping and starting by itself as the page says; the page plays, pauses and
 * stops it.
 */
public class YKLottieAnimationView extends WXComponent<LottieAnimationView> {
    private boolean mAutoPlay;

    public YKLottieAnimationView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected LottieAnimationView initComponentHostView(Context context) {
        return new LottieAnimationView(context);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        if (getHostView() != null && !TextUtils.isEmpty(src)) {
            getHostView().setAnimationFromUrl(src);
            startIfAuto();
        }
    }

    @WXComponentProp(name = "json")
    public void setJson(String json) {
        if (getHostView() != null && !TextUtils.isEmpty(json)) {
            getHostView().setAnimationFromJson(json, getRef());
            startIfAuto();
        }
    }

    @WXComponentProp(name = "loop")
    public void setLoop(boolean loop) {
        if (getHostView() != null) {
            getHostView().loop(loop);
        }
    }

    @WXComponentProp(name = "autoplay")
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        startIfAuto();
    }

    private void startIfAuto() {
        if (mAutoPlay) {
            play();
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

    @JSMethod
    public void stop() {
        if (getHostView() != null) {
            getHostView().cancelAnimation();
            getHostView().setProgress(0f);
        }
    }

    @Override
    public void destroy() {
        stop();
        super.destroy();
    }
}
