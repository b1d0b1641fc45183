/*
 * Static helpers for screen metrics, dp/px/sp conversion, view visibility, touch feedback, the
 * clipboard and the soft keyboard. Helpers given no context use getContext(), which prefers the
 * context set by setApplicationContext and otherwise falls back to LFBaseWidget's application
 * context. getHandler() lazily makes one handler on the main looper for posting work there.
 */
package com.youku.laifeng.baselib.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.youku.garbeto.baselib.utils.LFBaseWidget;

/**
 * Screen sizes, unit conversion, view visibility and soft keyboard helpers.
 */
public class UIUtil {
    private static Context sContext;
    private static Handler sHandler;

    public static void setApplicationContext(Context context) {
        // Only the application context is kept, so an activity passed in is not held by this
        // static field.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext != null ? sContext : LFBaseWidget.getApplicationContext();
    }

    /**
     * synchronized so that concurrent first calls create just one Handler.
     */
    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : getContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 truncates to 28.
        return (int) (dp * metrics(null).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dip(float px) {
        // Same rounding the other way: 28 px at density 2.75 is about 10.18, plus 0.5 truncates to
        // 10.
        return (int) (px / metrics(null).density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, so the result follows the user's font size setting as well as screen
        // density.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Height of the activity's window content including the status bar area. */
    public static int getFullActivityHeight(Context context) {
        if (context instanceof Activity) {
            Rect r = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // When no frame was filled in, bottom stays 0 and the full screen height is used
            // instead, as it is for a context that is not an Activity.
            if (r.bottom > 0) {
                return r.bottom;
            }
        }
        return getScreenHeight(context);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Shows the views when gone is false, else hides them (GONE). */
    public static void setGone(boolean gone, View... views) {
        for (View v : views) {
            if (v != null) v.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /** Returns whether the view's visibility changed (a caller reacts to a change only). */
    public static boolean setGone(View view, boolean gone) {
        if (view == null) {
            return false;
        }
        int before = view.getVisibility();
        // Reuses the varargs form; an INVISIBLE view with gone false becomes VISIBLE and returns
        // true, while an already VISIBLE one returns false.
        setGone(gone, view);
        return view.getVisibility() != before;
    }

    public static void setInvisible(boolean invisible, View... views) {
        for (View v : views) {
            if (v != null) v.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static boolean isVisiable(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Dims the view while it is pressed. */
    public static void addClickEffect(View view) {
        if (view == null) {
            return;
        }
        // This replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // CANCEL also restores full alpha, so a press that slides off the view does
                    // not leave it dimmed.
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }

    public static void showSoftInputBox(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view there is nothing to show the keyboard for, so the call does
        // nothing.
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInputBox(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            // Uses the focused view's window token; flags 0 hides the keyboard whether it was
            // opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
