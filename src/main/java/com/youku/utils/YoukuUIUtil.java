package com.youku.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;

import com.draralor.basecard.widget.WithCornerMaskImageView;
import com.youku.widget.TouchDelegateGroup;

/**
 * UI helpers: larger touch areas for small views, the status bar, and the corner marks of images.
 */
public class YoukuUIUtil {
    /** Corner mark colours by tag: 2 activity, 3 operation, 4 VIP; any other tag the default. */
    static final int CORNER_ACTIVITY = 0xFFFF3B30, CORNER_OPERATION = 0xFF1E88E5,
            CORNER_VIP = 0xFFC8963E, CORNER_DEFAULT = 0xFFFF6F00;
    /** The default growth of a touch area on each side, in px. */
    static final int DEFAULT_EXPAND = 100;

    /** The status bar is drawn over the content from Android 5 on. */
    public static boolean isTransparentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Dark status bar text (black) or light, from Android 6 on. */
    public static void setStatusBarTextColorBlack(Activity activity, boolean black) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * After parent's layout, grows child's hit rectangle by the given px on each side and hands it
     * to parent as its touch delegate (added to group when there is one).
     */
    public static void setViewTouchDelegate(final TouchDelegateGroup group, final View parent, final View child,
                                            final int top, final int bottom, final int left, final int right) {
        if (parent == null || child == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                child.setEnabled(true);
                child.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate delegate = new TouchDelegate(bounds, child);
                if (group != null) {
                    group.addTouchDelegate(delegate);
                    parent.setTouchDelegate(group);
                } else {
                    parent.setTouchDelegate(delegate);
                }
            }
        });
    }

    public static void setViewTouchDelegate(View parent, View child, int top, int bottom, int left, int right) {
        setViewTouchDelegate(null, parent, child, top, bottom, left, right);
    }

    public static void setViewTouchDelegate(View parent, View child) {
        setViewTouchDelegate(parent, child, DEFAULT_EXPAND, DEFAULT_EXPAND, DEFAULT_EXPAND, DEFAULT_EXPAND);
    }

    /** As above with the view's own parent. */
    public static void setViewTouchDelegate(View view, int top, int bottom, int left, int right) {
        if (view != null && view.getParent() instanceof View) {
            setViewTouchDelegate((View) view.getParent(), view, top, bottom, left, right);
        }
    }

    public static void setViewTouchDelegate(View view) {
        setViewTouchDelegate(view, DEFAULT_EXPAND, DEFAULT_EXPAND, DEFAULT_EXPAND, DEFAULT_EXPAND);
    }

    public static void setViewTouchDelegate(View view, int value) {
        setViewTouchDelegate(view, value, value, value, value);
    }

    /** Sets the corner mark, or clears it when there is no text. */
    public static void setCornerMarkData(Context context, int tag, String cornerStr, WithCornerMaskImageView imageView) {
        setCornerMarkData(context, tag, cornerStr, imageView, null);
    }

    public static void setCornerMark(Context context, int tag, String cornerStr, WithCornerMaskImageView imageView) {
        setCornerMark(context, tag, cornerStr, imageView, null);
    }

    public static void clearCornerMask(WithCornerMaskImageView imageView) {
        clearCornerMask(imageView, null);
    }

    /** As above; imageMaskView is shown while the image has a mark and hidden without one. */
    public static void setCornerMarkData(Context context, int tag, String cornerStr, WithCornerMaskImageView imageView, View imageMaskView) {
        if (TextUtils.isEmpty(cornerStr)) {
            clearCornerMask(imageView, imageMaskView);
        } else {
            setCornerMark(context, tag, cornerStr, imageView, imageMaskView);
        }
    }

    public static void setCornerMark(Context context, int tag, String cornerStr, WithCornerMaskImageView imageView, View imageMaskView) {
        if (imageView == null) {
            return;
        }
        int color = tag == 2 ? CORNER_ACTIVITY : tag == 3 ? CORNER_OPERATION : tag == 4 ? CORNER_VIP : CORNER_DEFAULT;
        imageView.setCornerMask(cornerStr, color);
        if (imageMaskView != null) {
            imageMaskView.setVisibility(View.VISIBLE);
        }
    }

    public static void clearCornerMask(WithCornerMaskImageView imageView, View imageMaskView) {
        if (imageView != null) {
            imageView.clearCornerMask();
        }
        if (imageMaskView != null) {
            imageMaskView.setVisibility(View.GONE);
        }
    }
}
