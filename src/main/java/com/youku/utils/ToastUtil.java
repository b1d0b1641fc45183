/*
 * Both entry points reach the main thread through one Handler on the main looper. On that thread
 * they act at once; from any other thread they post the work and return.
 */
package com.youku.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts on the main thread.
 */
public class ToastUtil {
    /**
     * Bound to the main looper when the class loads, so it works whichever thread first uses the
     * class.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Toast toast) {
        if (toast == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }
    }

    public static void showToast(final Context context, final CharSequence text) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The toast is made on the main thread, because Toast.makeText on a thread without a
            // Looper throws.
            show(Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT));
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT));
                }
            });
        }
    }

    public static void toast(Context context, String text) {
        showToast(context, text);
    }
}
