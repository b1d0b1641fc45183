/*
 * Sets a screen's status bar, and optionally its navigation bar, through window flags and system
 * UI visibility. Both builders fill the same private constructor. ColorBuilder gives a solid
 * colour (black unless set) with light or dark icons; ImmersionBuilder gives a transparent bar
 * with the content laid out beneath it. Nothing changes until apply is called on the built object.
 * Each apply starts from the decor view's current visibility flags, so flags it does not touch are
 * kept.
 */
package com.ali.music.multiimageselector.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of a screen: either a solid colour with light (style 0) or dark (style 1) icons, or
 * immersive (the screen draws under a clear status bar). applyNav tells whether the navigation bar
 * takes the same treatment.
 */
public class UltimateBar {
    private final Activity mActivity;
    private final boolean mImmersion;
    private final int mStatusColor;
    private final int mStatusStyle;
    private final boolean mApplyNav;

    private UltimateBar(Activity activity, boolean immersion, int statusColor, int statusStyle, boolean applyNav) {
        mActivity = activity;
        mImmersion = immersion;
        mStatusColor = statusColor;
        mStatusStyle = statusStyle;
        mApplyNav = applyNav;
    }

    /** Dark status bar icons need Android 6. */
    public static boolean isLightStatusBarAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static ColorBuilder newColorBuilder() {
        return new ColorBuilder();
    }

    public static ImmersionBuilder newImmersionBuilder() {
        return new ImmersionBuilder();
    }

    public void apply() {
        Window window = mActivity.getWindow();
        // Drawing system bar backgrounds must be on, and the translucent status flag off, for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (mImmersion) {
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar without
            // the layout shifting as bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
            if (mApplyNav) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            // Colour mode does not remove the layout flags that an earlier immersion apply added,
            // since the flags start from the current value.
            window.setStatusBarColor(mStatusColor);
            if (mApplyNav) {
                window.setNavigationBarColor(mStatusColor);
            }
            // Style 1 sets the light-status-bar flag, which gives dark icons; any other style
            // clears it. Below Android 6 the flag is left as it is and only the colour applies.
            if (isLightStatusBarAvailable()) {
                if (mStatusStyle == 1) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
        }
        decor.setSystemUiVisibility(flags);
    }

    public static class ColorBuilder {
        private int mStatusColor = Color.BLACK;
        private int mStatusStyle;
        private boolean mApplyNav;

        public ColorBuilder statusColor(int color) {
            mStatusColor = color;
            return this;
        }

        public ColorBuilder statusStyle(int style) {
            mStatusStyle = style;
            return this;
        }

        public ColorBuilder applyNav(boolean applyNav) {
            mApplyNav = applyNav;
            return this;
        }

        public UltimateBar build(Activity activity) {
            return new UltimateBar(activity, false, mStatusColor, mStatusStyle, mApplyNav);
        }
    }

    public static class ImmersionBuilder {
        private boolean mApplyNav;

        public ImmersionBuilder applyNav(boolean applyNav) {
            mApplyNav = applyNav;
            return this;
        }

        public UltimateBar build(Activity activity) {
            // The transparent colour and style 0 only fill the constructor; apply reads neither in
            // immersion mode.
            return new UltimateBar(activity, true, Color.TRANSPARENT, 0, mApplyNav);
        }
    }
}
