/*
 * Hosts StarImagePreviewFragment full screen, passing it the launching intent's extras plus the
 * intent's data URI under "intent_data". Finishing and back navigation first leave full screen and
 * run the real finish or back step 100 ms later on the decor view, and the fragment may consume a
 * back press first. onResume and onPause report page appearance and disappearance to AliSPMPage.
 */
package com.ali.music.multiimageselector;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.ali.music.ttanalytics_android.domain.AliSPMPage;

public class StarImagePreviewActivity extends FragmentActivity {

    private StarImagePreviewFragment mFragment ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 the orientation is left unspecified; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        fullScreen(true);
        setContentView(R.layout.multi_activity_default);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras a new Bundle is used, so the fragment always gets non-null arguments.
        if (bundle == null) {
            bundle = new Bundle();
        }

        Uri uri = intent.getData();
        if (uri != null) {
            bundle.putParcelable("intent_data", uri);
        }

        mFragment = new StarImagePreviewFragment() ;
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.multi_image_grid,mFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Full screen is cleared first; the actual finish runs through finishSuper after the 100 ms
     * delay.
     */
    @Override
    public void finish() {
        fullScreen(false);
        final long time = 100;
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSuper();
            }
        }, time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doPageAppearAnalytics();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageDisappearAnalytics();

    }

    /**
     * Calls the framework finish and turns off the exit animation with
     * overridePendingTransition(0, 0).
     */
    public void finishSuper() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; only when it returns false, or no fragment exists, does
        // the activity leave full screen and go back after 100 ms. An exception while scheduling
        // falls back to finishing directly.
        if(mFragment == null || !mFragment.onPreviewBackPressed()) {
            try {
                fullScreen(false);
                final long time = 100;
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressSuper();
                    }
                }, time);
            } catch (Exception e) {
                finishSuper();
            }
        }
    }

    /**
     * Runs the framework back step; if it throws, the activity is finished instead.
     */
    void onBackPressSuper() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finishSuper();
        }
    }


    /**
     * Sets or clears FLAG_FULLSCREEN in the window attributes; FLAG_LAYOUT_NO_LIMITS is added in
     * both cases.
     */
    private void fullScreen(boolean isFullScreen) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (isFullScreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    /**
     * Marks the page as shown and sets its page name and spm-b value from getAliPage and getSpmB.
     */
    private void doPageAppearAnalytics(){
        AliSPMPage.pageAppear(this);
        AliSPMPage.updatePageName(this, getAliPage(), getSpmB());
    }

    private void onPageDisappearAnalytics(){
        AliSPMPage.pageDisAppear(this);
    }

    public String getAliPage() {
        return "page_yksq_newpicview";
    }


    public String getSpmB() {
        return "10470256";
    }
}
