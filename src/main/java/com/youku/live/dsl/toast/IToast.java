/*
 * Shows a toast with text, optionally moved by a vertical offset, or centred.
 */
package com.youku.live.dsl.toast;

import android.content.Context;

public interface IToast {

    void showToast(Context context, String content);

    void showToast(Context context, String content, int offsetY);

    void showCenterToast(Context context, String content);
}

