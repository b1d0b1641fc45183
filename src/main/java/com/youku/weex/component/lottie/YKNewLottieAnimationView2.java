package com.youku.weex.component.lottie;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The "ykx-lottie" (when the "ykx_lott" switch is on, the default) tag: a Lottie animation with the properties and methods of YKNewLottieAnimationView.
 */
public class YKNewLottieAnimationView2 extends YKNewLottieAnimationView {

    public YKNewLottieAnimationView2(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
