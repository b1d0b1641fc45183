package com.youku.responsive.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the pages that re-lay themselves out when the orientation or window size changes: each
 * configuration change reaches onResponsiveLayout with the orientation it came from.
 */
public class ResponsiveActivity extends AppCompatActivity implements IResponsivePage {
    private int mLastOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLastOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int last = mLastOrientation;
        mLastOrientation = newConfig.orientation;
        onResponsiveLayout(newConfig, last, last != newConfig.orientation);
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, int lastOrientation, boolean isOrientationChanged) {
    }

    @Override
    public Activity getPageActivity() {
        return this;
    }
}
