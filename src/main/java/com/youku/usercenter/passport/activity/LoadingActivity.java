package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A waiting screen shown while another site's app authorizes ("tl_site" names the site); it
 * closes once the user comes back to it.
 */
public class LoadingActivity extends Activity {
    private boolean mLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(new ProgressBar(this));
        setContentView(layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLeft = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLeft) {
            finish();
        }
    }
}
