package com.youku.live.dsl.toast;

import android.content.Context;

/**
 * Pure delegation. ToastUtil ignores a null context or empty content and moves work onto the main
 * thread.
 */
public class IToastImp implements IToast {
    /**
     * 底部Toast
     *
     * @param context
     * @param content
     */
    @Override
    public void showToast(Context context, String content) {
        ToastUtil.showToast(context, content);
    }

    /**
     * 自定义底部偏移
     *
     * @param context
     * @param content
     * @param offsetY
     */
    @Override
    public void showToast(Context context, String content, int offsetY) {
        ToastUtil.showToast(context, content, offsetY);
    }

    /**
     * 居中Toast
     *
     * @param content
     */
    @Override
    public void showCenterToast(Context context, String content) {
        ToastUtil.showCenterToast(context, content);
    }
}
