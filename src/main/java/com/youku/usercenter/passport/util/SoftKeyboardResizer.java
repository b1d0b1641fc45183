/*
 * Shrinks a content view while the soft keyboard takes window space and restores it afterwards,
 * reacting to each global layout pass. The constructor registers the listener at once. Each pass
 * compares the window's visible height with the last one seen and, on a large change, sets the
 * view's layout height. The view's layout params must be FrameLayout.LayoutParams, and detach()
 * removes the listener.
 */
package com.youku.usercenter.passport.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

    private Context context;
    private View contentView;
    private boolean fullScreen;
    /**
     * Starts at 0, so the first layout pass always enters the adjust branch.
     */
    private int lastUsableHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyboardResizer(Context ctx, View content, boolean isFullScreen) {
        this.context = ctx;
        this.contentView = content;
        this.fullScreen = isFullScreen;
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void adjustLayout() {
        int visibleHeight = computeVisibleHeight();
        // In full-screen mode on API 23 and above, the status bar height is added to the visible
        // frame height.
        int usableHeightNow = visibleHeight + ((fullScreen && Build.VERSION.SDK_INT >= 23)?
                ThemeUtil.getStatusBarHeight(context):0);
        if(usableHeightNow != lastUsableHeight) {
            if(contentLayoutParams == null) {
                contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            }
            int usableHeightSansKeyboard = contentView.getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Changes up to a quarter of the view height are not applied; with a 2000 px view and
            // 1200 px usable, the difference of 800 exceeds 500, so the height becomes 1200.
            if (Math.abs(heightDifference) > (usableHeightSansKeyboard / 4)) {
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            }
            contentView.requestLayout();
            // Updated even when the change was too small to apply, so the same height is not
            // checked again.
            lastUsableHeight = usableHeightNow;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public void detach() {
        if(layoutListener != null) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

}
