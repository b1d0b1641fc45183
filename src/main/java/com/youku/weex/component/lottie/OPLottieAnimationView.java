package com.youku.weex.component.lottie;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "op-lottie" (operation pages): a Lottie player of its own tag.
 */
public class OPLottieAnimationView extends YKNewLottieAnimationView {

    public OPLottieAnimationView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
