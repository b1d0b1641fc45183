package com.youku.live.dago.widgetlib.util;

/**
 * Toasts of the live widgets; they show through the live library's toast.
 */
public class ToastUtil {

    public static void toast(android.content.Context context, String message) {
        com.youku.live.dsl.toast.ToastUtil.showToast(context, message);
    }
}
