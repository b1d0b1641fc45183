/*
 * One static helper hands the message to ToastUtil, which shows it as a toast.
 */
package com.youku.laifeng.baselib.constant;

import android.content.Context;

import com.youku.laifeng.baseutil.widget.toast.ToastUtil;

/**
 * Shows error messages to the user.
 */
public class ErrorContants {

    public static void showerror(Context context, String message) {
        ToastUtil.showToast(context, message);
    }
}
