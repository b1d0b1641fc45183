/*
 * Hosts an image preview fragment, picking the plain or modify variant from the "need_modify"
 * argument. It hands that fragment the intent extras plus any data Uri. It also styles the status
 * bar from the "mode" parameter and reports page create, appear and disappear to statistics.
 * Finish and back handling are delayed by 100 ms through the decor view, and the fragment gets the
 * first chance to handle a back press.
 */
package com.ali.music.multiimageselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ali.music.multiimageselector.utils.StatisticsParam;
import com.ali.music.multiimageselector.utils.UltimateBar;
import com.ali.music.multiimageselector.utils.UploadStatisticsManager;
import com.youku.resource.utils.UIMode;

import java.util.HashMap;

public class MultiImagePreviewActivity extends FragmentActivity {
    private MultiImagePreviewFragment mFragment;
    MultiIntentParam param;
    StatisticsParam reportParams = new StatisticsParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // param has to be set before initStatusBar, which reads "mode" from it.
        param = MultiIntentParam.from(getIntent());
        //状态栏设置在setContentView之前进行
        initStatusBar();
        setContentView(R.layout.multi_activity_default);

        UploadStatisticsManager.pageCreate(this);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // getExtras returns null when there are no extras, so a fresh Bundle keeps putParcelable
        // and setArguments working.
        if (data == null) {
            data = new Bundle();
        }

        Uri uri = intent.getData();
        if (uri != null) {
            // Storing the Uri under this key makes MultiBundleParam in the fragment read query
            // parameters from it instead of from the Bundle.
            data.putParcelable("intent_data", uri);
        }

        // Only the exact string "true" selects the modify variant. A missing key or any other
        // value gives the plain preview.
        String needModify = data.getString("need_modify", "false");
        if(!"true".equals(needModify)){
            mFragment = new MultiImagePreviewFragment();
        }else{
            mFragment = new MultiImagePreviewWithModifyFragment();
        }
        mFragment.setArguments(data);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.multi_image_grid, mFragment)
                .commit();

        HashMap<String,String> extand = new HashMap<String, String>();
        // The source defaults to "unknow", the same default the fragment uses for its own source.
        extand.put("_field_arg2",param.getString("source","unknow"));
        reportParams.setExtend(extand);
        reportParams.setPageName("page_publisher_imagedetail");
        reportParams.setArg1("page_publisher_imagedetail_delete");
        reportParams.setSpm("publisher.imagedetail.imagedetail.delete");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UploadStatisticsManager.pageAppear(this, reportParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UploadStatisticsManager.pageDisAppear(this);
    }

    private void initStatusBar(){
        if (UltimateBar.isLightStatusBarAvailable()) {
            // The mode defaults to 6. Only mode 4 gets a solid status bar colour, and every other
            // mode goes immersive.
            int mode = param.getInt("mode", 6);
            boolean isDarkMode = UIMode.getInstance().isDarkMode();

            if(mode == 4){
                UltimateBar.ColorBuilder builder = UltimateBar.newColorBuilder()
                        .applyNav(false);
                builder.statusColor(getResources().getColor(R.color.ykn_primary_background));
                // The status style follows the app's dark mode setting, so the status bar content
                // stays readable on the primary background colour.
                if(isDarkMode){
                    builder.statusStyle(0);
                }else{
                    builder.statusStyle(1);
                }
                builder.build(this).apply();
            }else{
                //实现沉浸模式的功能
                UltimateBar.ImmersionBuilder builder = UltimateBar.newImmersionBuilder()
                        .applyNav(false);
                builder.build(this).apply();
            }

        }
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

    @Override
    public void finish() {
        // The real finish is postponed 100 ms on the decor view and then done by finishSuper.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSuper();
            }
        }, 100);
    }

    public void finishSuper() {
        super.finish();
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first. Default back handling runs only when there is no
        // fragment or the fragment returns false.
        if (mFragment == null || !mFragment.onPreviewBackPressed()) {
            try {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressSuper();
                    }
                }, 100);
            } catch (Exception e) {
                // If posting the delayed back press throws, the activity finishes directly.
                finishSuper();
            }
        }
    }

    void onBackPressSuper() {
        try{
            // If the framework's back handling throws, the activity is finished instead, so back
            // always leaves the screen.
            super.onBackPressed();
        }catch (Exception e){
            finishSuper();
        }
    }
}
