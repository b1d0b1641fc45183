/*
 * Shows at most one passport toast at a time. Every public show path funnels into the
 * four-argument show, which drops a null context or empty text and re-posts itself to the main
 * thread when called from elsewhere. On the main thread it cancels the toast held in sToast,
 * builds a new PassportToast and keeps it in sToast, so that the next show or cancel can remove
 * it. The cancel and dismiss entry points clear that same field. The remaining methods are
 * standalone helpers for the keyboard, the relation dialog background, installed apps, network
 * type and log tags.
 */
package com.youku.usercenter.passport.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.view.PassportToast;

/**
 * Toasts of the passport screens (the passport's own toast view, typed: 1 success, 2 failure,
 * 3 network, else alert) and small device helpers.
 */
public class ToastUtil2 {
    /**
     * Set by show once it is on the main thread; cancel sets it back to null.
     */
    private static PassportToast sToast;

    public static void show(Context aContext, String aMessage) {
        // Type 0 takes the alert style, the else branch of the typed styles.
        show(aContext, aMessage, 0);
    }

    public static void show(final Context aContext, final String aMessage, final int aType) {
        // Every typed call without a duration shows for Toast.LENGTH_SHORT.
        show(aContext, aMessage, aType, Toast.LENGTH_SHORT);
    }

    private static void show(final Context aContext, final String aMessage, final int aType, final int aDuration) {
        // A null context or empty text shows nothing, and any toast already on screen stays up.
        if (aContext == null || TextUtils.isEmpty(aMessage)) {
            return;
        }
        // Toasts are built on the main thread. From any other thread the same call is posted there
        // and this call returns at once, so the toast appears later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(aContext, aMessage, aType, aDuration);
                }
            });
            return;
        }
        // Cancelling first replaces the old toast instead of queuing behind it: two quick calls
        // show only the second message.
        cancel();
        // The application context, when there is one, keeps the static sToast from holding on to
        // an activity.
        PassportToast toast = new PassportToast(aContext.getApplicationContext() != null ? aContext.getApplicationContext() : aContext, aType);
        View view = toast.getView();
        // The text goes into the view's android.R.id.message child. If the view or that child is
        // missing, the toast still shows, but without the message.
        TextView message = view == null ? null : (TextView) view.findViewById(android.R.id.message);
        if (message != null) {
            message.setText(aMessage);
        }
        toast.setDuration(aDuration);
        toast.show();
        // Kept so that the next show or cancel can remove this toast.
        sToast = toast;
    }

    public static void showWithDuration(Context aContext, String aMessage, int aDuration) {
        show(aContext, aMessage, 0, aDuration);
    }

    /** The login screen's own toast: login success when signed in, else that the login is not ready. */
    public static void showToast(Context aContext) {
        boolean login = PassportManager.getInstance().isLogin();
        // Signed in gives the success text with type 1; otherwise the not-init text with type 0.
        // aContext must not be null here, since getString runs before show's null check.
        show(aContext, aContext.getString(login
                ? R.string.passport_login_success : R.string.passport_not_init), login ? 1 : 0);
    }

    public static void showToast(Context aContext, String aMessage) {
        show(aContext, aMessage, 0);
    }

    public static void showToast(Context aContext, String aMessage, int aType) {
        show(aContext, aMessage, aType);
    }

    public static void showToastWithDuration(Context aContext, String aMessage, int aDuration) {
        showWithDuration(aContext, aMessage, aDuration);
    }

    public static void showNotInitToast(Context aContext) {
        // getString runs before show's checks, so aContext must not be null.
        show(aContext, aContext.getString(R.string.passport_not_init), 0);
    }

    public static void showNotReadyToast(Context aContext) {
        showNotInitToast(aContext);
    }

    private static void cancel() {
        // The field is null after a cancel, so a second cancel does nothing.
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    public static void cancelToast(Activity aActivity) {
        cancel();
    }

    public static void dismiss(Activity aActivity) {
        cancel();
    }

    public static void hideSoftInput(Activity aActivity) {
        // The keyboard is hidden through the window token of whatever view has focus. Nothing
        // happens when the activity is null or no view has focus.
        View focus = aActivity == null ? null : aActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) aActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /** The label of an installed app, or null. */
    /** The coloured block on top of the relation dialogs: the theme's button colour, top corners rounded. */
    public static Drawable getRelationTopDrawable(Activity aActivity) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(aActivity.getResources().getColor(R.color.passport_family_v3_default_button_bg_color));
        float r = aActivity.getResources().getDimensionPixelSize(R.dimen.passport_rect_radius);
        // Radii go in x,y pairs per corner, clockwise from top-left: top-left and top-right get r,
        // while bottom-right and bottom-left stay square.
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }

    public static String getAppName(Context aContext, String aPackage) {
        try {
            android.content.pm.PackageManager pm = aContext.getPackageManager();
            // Any failure, such as a package that is not installed, returns null.
            return pm.getApplicationLabel(pm.getApplicationInfo(aPackage, 0)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The MD5 (hex) of an installed app's first signing certificate, or null. */
    public static String getAppSignature(Context aContext, String aPackage) {
        try {
            android.content.pm.Signature[] signatures = aContext.getPackageManager()
                    .getPackageInfo(aPackage, android.content.pm.PackageManager.GET_SIGNATURES).signatures;
            // An app that reports no signatures gives null; only the first certificate is hashed.
            return signatures == null || signatures.length == 0 ? null : CryptoUtil.md5(signatures[0].toCharsString(), false);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the device can make phone calls. */
    public static boolean canCallPhone(Context aContext) {
        return aContext.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY);
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkName(Context aContext) {
        ConnectivityManager cm = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** Process and thread, for log lines. */
    public static String getRunningInfo() {
        // For example "[pid 1234:main]".
        return "[pid " + Process.myPid() + ":" + Thread.currentThread().getName() + "]";
    }

    /** Whether the video app that can sign in this app's user is installed. */
    public static boolean isYoukuInstalled(Context aContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("youku://passport/auth"));
        // Installed means at least one activity answers a VIEW intent for that auth URI; no
        // package name is checked.
        return aContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    public static boolean isYoukuLoginAvailable(Context aContext) {
        // The config flag is read first, so the package query is skipped when the flag is off.
        return PassportManager.getInstance().getConfig().mYoukuLoginSupport && isYoukuInstalled(aContext);
    }
}
