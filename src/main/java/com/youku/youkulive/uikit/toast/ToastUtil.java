package com.youku.youkulive.uikit.toast;

/**
 * The same toasts as com.youku.laifeng.baseutil.widget.toast.ToastUtil.
 */
public class ToastUtil extends com.youku.laifeng.baseutil.widget.toast.ToastUtil {
}
