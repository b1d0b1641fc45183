package com.youku.weex.component.lottie;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "ykx-lottie" (when the "ykx_lott" switch is off) tag: a Lottie animation with the properties and methods of YKLottieAnimationView.
 */
public class YKNewLottieAnimationView extends YKLottieAnimationView {

    public YKNewLottieAnimationView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
