package com.youku.responsive.rotation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

/**
 * Turns a page with the phone: while the system's auto-rotate is on and the page has not fixed
 * its orientation, each new orientation band the sensor reports is requested for the page.
 * onDestroy stops listening.
 */
public class OrientationManager implements OrientationHelper.OrientationChangeCallback {
    private final Activity mActivity;
    private final OrientationHelper mHelper;

    public OrientationManager(Activity activity) {
        mActivity = activity;
        mHelper = new OrientationHelper(activity, this);
        mHelper.enableListener();
    }

    public void onDestroy() {
        mHelper.disableListener();
    }

    private void request(int orientation) {
        if (mActivity.isFinishing()) {
            return;
        }
        int autoRotate = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        int requested = mActivity.getRequestedOrientation();
        boolean fixed = requested == ActivityInfo.SCREEN_ORIENTATION_LOCKED
                || requested == ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
        if (autoRotate == 1 && !fixed && requested != orientation) {
            mActivity.setRequestedOrientation(orientation);
        }
    }

    @Override
    public void port() {
        request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void reversePort() {
        request(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
    }

    @Override
    public void land() {
        request(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void reverseLand() {
        request(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
}
