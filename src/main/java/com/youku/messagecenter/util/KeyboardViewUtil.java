/*
 * Estimates the chat screen's soft keyboard height and keeps it in preferences under
 * "keyboard_height". setActivity supplies the activity used to measure the status bar and the
 * screen. bindLayout attaches the one shared layout listener to a root view. On each global
 * layout, the listener subtracts the view's visible height, the status bar and a 50dp title from
 * the screen height, and getKeyboardHeight reads back the last stored value. The listener does
 * nothing until setActivity has given it an activity that is not finishing.
 */
package com.youku.messagecenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.youku.messagecenter.config.YoukuProfile;
import com.youku.us.baseframework.util.DisplayUtils;

/**
 * 记录软键盘的高度
 */
public class KeyboardViewUtil {

    private static String mSaveName = "keyboard_height";

    public static int getKeyboardHeight() {
        UIUtil.getApplicationContext();
        return YoukuProfile.getPreferenceInt(mSaveName);
    }

    private static View mRootView;

    /**
     * Each call moves the shared listener to the view passed, which then replaces the one that
     * gets measured.
     */
    public static void bindLayout(View view) {
        if (view != null) {
            if (mRootView != null && mRootView.getViewTreeObserver().isAlive()) {
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
            mRootView = view;
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    private static Activity sMessageChatActivity;

    /**
     * Takes the top of the decor view's visible display frame as the status-bar height; returns 0
     * when no activity is set.
     */
    private int getStatusBarHeight() {
        Rect rect = new Rect();
        if (sMessageChatActivity != null)
            sMessageChatActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    private static ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //获取当前根视图在屏幕上显示的大小
            Context context = UIUtil.getApplicationContext();
            // Skips measuring when no activity has been set or when it is finishing.
            if (sMessageChatActivity == null || sMessageChatActivity.isFinishing()) return;
            Rect r = new Rect();
            mRootView.getGlobalVisibleRect(r);
            int viewHeight = r.height();  //App 的view的高度
            int statusHeight = new KeyboardViewUtil().getStatusBarHeight();
            int titleHeight = DisplayUtils.dip2px(context, 50);
            int screenHeight = DisplayUtils.getScreenHeight(sMessageChatActivity); //手机屏幕的高度
            //额外预留100的余量
            if (viewHeight + statusHeight + titleHeight + 100 < screenHeight) {
                // Example: screen 2340, view 1200, status bar 0, title 50dp at density 3 = 150. Since
                // 1450 < 2340, 990 is saved.
                int keyboardHeight = screenHeight - viewHeight - statusHeight - titleHeight;
                // Only a gap larger than the margin is saved, so a layout with the keyboard closed
                // leaves the last stored height in place.
                YoukuProfile.savePreference(mSaveName, keyboardHeight);
            }

        }
    };

    public static void setActivity(Activity activity) {
        sMessageChatActivity = activity;
    }


}
