/*
 * Shows a centered round toast from Weex with the given message text.
 */
package com.youku.youkulive.weex.modules;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.youkulive.uikit.toast.RoundToast;

public class YKLToast extends WXModule {

    public static class ToastMsg {
        public String message;
        public Long duration;
    }

    @JSMethod(uiThread = true)
    public void show(ToastMsg msg) {
        // Nothing shows when msg or its message is null. The last argument is true when no
        // duration is given or it is below 3000.
        if (mWXSDKInstance != null && msg != null&& msg.message != null) {
            RoundToast.showCenterTips(mWXSDKInstance.getContext(), msg.message, (msg.duration == null || msg.duration < 3000));
        }
    }

}
