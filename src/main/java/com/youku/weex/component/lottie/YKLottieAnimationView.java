/*
 * Adds nothing to YKNewLottieAnimationView: the constructor only passes its arguments on, so src,
 * loop, play and pause behave exactly as they do there.
 */
package com.youku.weex.component.lottie;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "yk-lottie" of the PW pages: the Lottie player.
 */
public class YKLottieAnimationView extends YKNewLottieAnimationView {

    public YKLottieAnimationView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
