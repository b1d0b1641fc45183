/*
 * Shows a full-screen Weex page on top of BaseWeexActivity. After the base onCreate has derived
 * mRenderUrl, it sets the shared layout, styles the action bar with a back icon, sizes the status
 * bar spacer, hides the bottom navigation and loads mRenderUrl through the safe-area
 * createFragment.
 */
package com.youku.youkulive.weex;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.youkulive.R;

public class WeexActionActivity extends BaseWeexActivity {

    private View.OnClickListener mBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come first, because the base onCreate fills the mRenderUrl used at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ykl_weex_activity_main);

        this.setCustomActionBar();
        setActionBarIcon(R.drawable.action_back, mBackOnClickListener);

        // The spacer takes the status bar height from the system dimen, or 0, and gets new layout
        // params of width 0 if it has none.
        View spaceView = findViewById(R.id.frame_root_space);
        if (spaceView != null) {
            int statusBarHeight = 0;
            Activity context = this;
            if (context != null) {
                if (context instanceof Activity) {
                    context.getActionBar();
                }
                int resId = this.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    statusBarHeight = this.getApplicationContext().getResources().getDimensionPixelSize(resId);
                }
            }

            ViewGroup.LayoutParams params = spaceView.getLayoutParams();
            if (params != null) {
                params.height = statusBarHeight;
            } else {
                params = new ViewGroup.LayoutParams(0, statusBarHeight);
            }
            spaceView.setLayoutParams(params);
        }

        View bottomNavigation = findViewById(R.id.bottom_Navigation);
        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(View.GONE);
        }

        // The one-argument createFragment passes the status bar height as the safe-area top inset.
        if (!TextUtils.isEmpty(this.mRenderUrl)) {
            this.createFragment(this.mRenderUrl);
        }
    }

}
