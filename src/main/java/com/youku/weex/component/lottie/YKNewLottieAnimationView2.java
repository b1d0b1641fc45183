package com.youku.weex.component.lottie;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "ykx-lottie" while the orange switch ykx_lott is on (its default): the same Lottie player.
 */
public class YKNewLottieAnimationView2 extends YKNewLottieAnimationView {

    public YKNewLottieAnimationView2(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
