/*
 * Controls one floating share window for its whole life. The constructor gets the WindowManager
 * from the application context, measures the display, and then builds the ShareFloatWindow with a
 * reference back to this manager. setData passes the share info and broadcaster id on to that
 * window. show and hide attach and detach the window through the WindowManager, and the isShowing
 * flag turns repeated calls into no-ops. The display is measured again on each configuration
 * change, and the result is exposed in the public width and height fields.
 */
package com.youku.youkulive.room.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.room.floatview.share.ShareFloatWindow;

public class FloatShareViewManager {

    private Context mContext;

    private WindowManager mWindowManager;

    private ShareFloatWindow mFloatShareView;

    public int mScreenWidth;

    public int mScreenHeight;

    private boolean isShowing = false;

    public FloatShareViewManager(Context context, Activity promotionActivity) {
        mContext = context;
        mWindowManager = (WindowManager) (mContext.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        // Runs before the window is built, so mScreenWidth and mScreenHeight are already filled
        // when ShareFloatWindow receives this manager.
        computeScreenSize();
        mFloatShareView = new ShareFloatWindow(context, promotionActivity, this);
    }

    public void setData(ShareInfo shareData, long broadcasterId) {
        if (mFloatShareView != null) {
            mFloatShareView.setData(shareData, broadcasterId);
        }
    }

    public void computeScreenSize() {
        // Display.getSize exists only from API 13, so older devices fall back to the deprecated
        // width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            mWindowManager.getDefaultDisplay().getSize(point);
            mScreenWidth = point.x;
            mScreenHeight = point.y;
        } else {
            mScreenWidth = mWindowManager.getDefaultDisplay().getWidth();
            mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
        }
    }

    public void show() {
        // Guards against adding the same view to the WindowManager twice.
        if (isShowing == false) {
            mFloatShareView.setVisibility(View.VISIBLE);
            mFloatShareView.attachToWindow(mWindowManager);
            isShowing = true;
        }
    }

    public void hide() {
        // Detaching only while shown avoids removing a view that was never added.
        if (isShowing == true) {
            isShowing = false;
            mFloatShareView.detachFromWindow(mWindowManager);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        computeScreenSize();
    }

}
