/*
 * Shows short toasts built from a custom text layout, placed by gravity and pixel margins at the
 * screen center or near the bottom. Each call inflates a fresh layout and Toast, then shows it. On
 * API 24 and 25 only, reflection fields resolved once in the static initializer are used to swap
 * the toast's internal handler for a SafelyHandlerWarpper around the original before show. Any
 * reflection failure is swallowed and the toast is shown unwrapped. Public methods return early on
 * a null context or empty text and must be called on a thread that can show toasts.
 */
package com.youku.live.dsl.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.garbeto.baselib.R;

import java.lang.reflect.Field;

public class RoundToast {

    /**
     * Both fields stay null on other API levels or when lookup fails; hook checks them before use.
     */
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        try {
            if (isNeedHook()) {
                // The private "mTN" field is looked up on Toast, then "mHandler" on that field's
                // declared type.
                sField_TN = Toast.class.getDeclaredField(
                        "mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField(
                        "mHandler");
                sField_TN_Handler.setAccessible(true);
            }
        } catch (Throwable e) {
            // Ignore
        }
    }

    /**
     * Reads the toast's TN object, keeps its current Handler and stores a SafelyHandlerWarpper
     * built around it in its place.
     */
    private static void hook(Toast toast) {
        if (!isNeedHook()) {
            return;
        }

        try {
            if (sField_TN == null || sField_TN_Handler == null) {
                return;
            }
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafelyHandlerWarpper(preHandler));
        } catch (Throwable e) {
            // Ignore
        }
    }

    /**
     * True only for SDK_INT 24 or 25; every other level skips both the field lookup and the
     * wrapping.
     */
    private static boolean isNeedHook() {
        return Build.VERSION.SDK_INT == 25
                || Build.VERSION.SDK_INT == 24;
    }

    public static void showCenterTips(Context context, String txt) {
        showCenterTips(context, txt, 0);
    }

    /**
     * Horizontal margin is always 0; offsetY becomes the vertical offset from the center position.
     */
    public static void showCenterTips(Context context, String txt, int offsetY) {
        if (context == null || TextUtils.isEmpty(txt)) {
            return;
        }
        handleShowTipsEvents(context, txt, Gravity.CENTER, 0, offsetY);
    }

    public static void showBottomTips(Context context, String txt) {
        if (context == null || TextUtils.isEmpty(txt)) {
            return;
        }
        // The bottom offset comes from the lf_toast_text_bottom_margin dimension, truncated from
        // float pixels to int.
        handleShowTipsEvents(context, txt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0
                , (int) context.getResources().getDimension(R.dimen.lf_toast_text_bottom_margin));
    }

    public static void showBottomTips(Context context, String txt, int offsetY) {
        if (context == null || TextUtils.isEmpty(txt)) {
            return;
        }
        // offsetY is added to the resource margin: if it resolves to 60 px, offsetY 20 gives 80 px
        // above the bottom, while a negative offsetY moves the toast lower.
        handleShowTipsEvents(context, txt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0
                , (int) context.getResources().getDimension(R.dimen.lf_toast_text_bottom_margin) + offsetY);
    }

    private static void handleShowTipsEvents(Context context,
                                             String txt,
                                             int gravity,
                                             int hMargin,
                                             int vMargin) {
        // Wrapping must happen before show, so the replaced handler is the one that handles this
        // toast's messages.
        final Toast toast = genToast(context, txt, gravity, hMargin, vMargin);
        hook(toast);
        toast.show();
    }

    private static Toast genToast(Context context,
                                  String txt,
                                  int gravity,
                                  int hMargin,
                                  int vMargin) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's own root attributes decide its size.
        View layout = inflater.inflate(R.layout.lf_toast_text, null);
        TextView contentTxt = (TextView) layout.findViewById(R.id.toast_content);
        if (!TextUtils.isEmpty(txt)) {
            contentTxt.setText(txt);
        }
        // A plain Toast is built with the custom view, so it takes no default text view.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity, hMargin, vMargin);
        return toast;
    }
 }
