/*
 * Static helpers that style passport UI: they recolor view backgrounds and strokes, build pressed
 * and disabled state drawables, and make an activity's status bar transparent on Android M and
 * later. setStatusBarTransparent sets window flags, then tries the MIUI reflective dark-icon flag
 * and falls back to the Meizu one. After that it either pushes the first content view below the
 * status bar or draws a fake bar view. Both steps use getStatusBarHeight, whose result is cached
 * in a static field shared by all callers. Errors in the color and vendor helpers are caught and
 * logged or printed, not thrown.
 */
package com.youku.usercenter.passport.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.drawable.SelectorDrawable;
import com.youku.usercenter.passport.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * UI related util
 *
 */
public class ThemeUtil {

    /**
     * First positive status bar height found; zero means it has not been read yet.
     */
    private static int cachedStatusBarHeight;

    /**
     * Color the background of specific view with aColor
     */
    public static void setViewBackgroundColor(View aView, int aColor) {
        if (aView != null) {
            try {
                Drawable background = aView.getBackground();
                if (!(background instanceof GradientDrawable)) {
                    // Fallback for when the view has no gradient background; if this resource is
                    // not a GradientDrawable, the cast below throws and the error is only logged.
                    background = aView.getResources().getDrawable(R.drawable.passport_button_bg);
                }
                // Mutating gives this view its own drawable state, so setting the color does not
                // recolor other views that load the same resource.
                background = background.mutate();
                ((GradientDrawable) background).setColor(aColor);
                // Wraps the colored shape so that the pressed and disabled states get tinted
                // variants.
                aView.setBackgroundDrawable(createButtonStateDrawable(background));
            } catch (Throwable t) {
                PassportLogger.logException(t);
            }
        }
    }

    /**
     * Color the stroke of specific view with aColor
     */
    public static void setViewStrokeColor(View aView, int aColor) {
        if (aView != null) {
            try {
                Drawable background = aView.getBackground();
                if (!(background instanceof GradientDrawable)) {
                    background = aView.getResources().getDrawable(R.drawable.passport_switch_bg);
                }
                ((GradientDrawable) background).setStroke(1, aColor);
                aView.setBackgroundDrawable(background);
            } catch (Throwable t) {
                PassportLogger.logException(t);
            }
        }
    }

    /**
     * The state list picks the first entry whose state spec matches, so order matters. Enabled and
     * pressed gets the first filter, enabled alone gets the untinted origin, and the empty spec
     * catches everything else, which here means disabled.
     */
    public static StateListDrawable createButtonStateDrawable(Drawable aOrigin) {
        SelectorDrawable selector = new SelectorDrawable();

        selector.addStateWithColorFilter(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
            aOrigin, new PorterDuffColorFilter(0x1A000000, PorterDuff.Mode.SRC_ATOP));
        selector.addState(new int[]{android.R.attr.state_enabled}, aOrigin);
        selector.addStateWithColorFilter(new int[]{}, aOrigin,
            new PorterDuffColorFilter(0x9AFFFFFF, PorterDuff.Mode.MULTIPLY));

        return selector;
    }

    /**
     * Set activity's status bar as transparent
     * @param aDark use dark font style
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarTransparent(Activity aActivity, boolean aDark) {
        if (aActivity == null) {
            return;
        }
        Window window = aActivity.getWindow();
        View decorView = window.getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        // Without the content container there is no view to pad and no place for the fake bar, so
        // the method logs and stops.
        if (contentView == null) {
            AdapterForTLog.loge("ThemeUtil", "setStatusBarTransparent error, Activity content is empty");
            return;
        }

        // Android M and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (aDark) {
                // Dark icons also lay the content out under the status bar, which is what makes
                // the padding step below apply.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // In the light case only LAYOUT_STABLE is set and the translucent flag was just
                // cleared, so unless a vendor call changed the flags, the padding step below is
                // skipped.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // Xiaomi
            if (!setMiuiStatusBarDarkMode(aActivity, aDark)) {
                // Meizu
                setMeizuStatusBarDarkMode(aActivity, aDark);
            }

            // Verify status bar transparency
            boolean isImmersiveEnabled =
                (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Both checks read back the flags actually in effect, after the vendor calls may have
            // changed the window attributes.
            boolean isTranslucentStatusBar =
                (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (isImmersiveEnabled || isTranslucentStatusBar) {
                // When the content is empty, a white fake bar view fills the status bar area.
                // Otherwise the first child gets extra top padding equal to the bar height, added
                // to the padding it already has, unless it is a BaseFragment.FragmentLayout.
                View firstView = contentView.getChildAt(0);
                if (firstView == null) {
                    setFakeStatusBarColor(aActivity, Color.WHITE);
                } else if (!(firstView instanceof BaseFragment.FragmentLayout)) {
                    // Shift status bar height for the fragment root view that not created on top of baseFragment
                    firstView.setPadding(firstView.getPaddingLeft(),
                        firstView.getPaddingTop() + getStatusBarHeight(aActivity),
                        firstView.getPaddingRight(), firstView.getPaddingBottom());
                    // A white background keeps the padded strip under the transparent bar from
                    // showing through.
                    if (firstView.getBackground() == null) {
                        firstView.setBackgroundColor(Color.WHITE);
                    }
                }
            }
        }
    }

    /**
     * set the status bar icons as dark for Xiaomi devices
     */
    public static boolean setMiuiStatusBarDarkMode(Activity aActivity, boolean aDarkMode) {
        // Returns true only when the MIUI class, field and setExtraFlags method were all found and
        // invoked. On other ROMs the lookup throws, and the false result lets the caller try
        // Meizu.
        boolean isSuccess = false;
        int darkModeFlag = 0;
        try {
            Window window = aActivity.getWindow();
            Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(clazz);
            Class<?> layoutParams = window.getClass();
            Method methods = layoutParams.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: the mask limits the change to the dark-mode
            // bit, and a value of 0 clears that bit.
            methods.invoke(window, (aDarkMode ? darkModeFlag : 0), darkModeFlag);
            isSuccess = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * set the status bar icons as dark for Meizu devices
     */
    public static boolean setMeizuStatusBarDarkMode(Activity aActivity, boolean aDarkMode) {
        boolean result = false;

        try {
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            Window window = aActivity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The bit is read from a static field, so no instance is passed; meizuFlags is an
            // instance field of the window's own layout params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(params);
            if (aDarkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(params, value);
            // The params must be set back on the window for the changed flag to take effect.
            window.setAttributes(params);

            result = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Add a fake view on top of activity to represent status bar
     */
    private static void setFakeStatusBarColor(Activity aActivity, int aColor) {
        ViewGroup decorView = (ViewGroup) aActivity.getWindow().getDecorView();
        // The tag lets repeated calls find and recolor the same view instead of stacking new ones.
        View fakeStatusBar = decorView.findViewWithTag("PASSPORT_FAKE_STATUS_BAR");
        if (fakeStatusBar == null) {
            fakeStatusBar = new View(aActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(aActivity));
            params.gravity = Gravity.TOP;
            fakeStatusBar.setLayoutParams(params);
            fakeStatusBar.setTag("PASSPORT_FAKE_STATUS_BAR");
            decorView.addView(fakeStatusBar);
        }
        fakeStatusBar.setBackgroundColor(aColor);
    }

    /**
     * Get the status bar's height.
     */
    public static int getStatusBarHeight(Context aContext) {
        int height = cachedStatusBarHeight;
        // If the system dimension is missing, the height stays 0, nothing is cached, and the
        // lookup is retried on the next call.
        if (height <= 0) {
            Resources resources = aContext.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = resources.getDimensionPixelSize(resourceId);
                cachedStatusBarHeight = height;
            }
        }
        return height;
    }
}
