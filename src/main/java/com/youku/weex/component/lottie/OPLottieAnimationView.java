package com.youku.weex.component.lottie;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "op-lottie" tag: a Lottie animation with the properties and methods of YKLottieAnimationView.
 */
public class OPLottieAnimationView extends YKLottieAnimationView {

    public OPLottieAnimationView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
