package com.youku.usercenter.passport.util;

import android.content.Context;

/**
 * The older toast helper; it shows through ToastUtil2.
 */
public class ToastUtil {
    public static void showToast(Context aContext, String aMessage) {
        ToastUtil2.show(aContext, aMessage, 0);
    }

    public static void showToastWithType(Context aContext, String aMessage, int aType) {
        ToastUtil2.show(aContext, aMessage, aType);
    }
}
