/*
 * Shows a Weex page rendered from the bundled activity.js asset rather than from a URL. It uses
 * the shared Weex layout, with a back button that closes the activity and the bottom navigation
 * hidden.
 */
package com.youku.youkulive.weex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.utils.WXFileUtils;
import com.youku.youkulive.R;

public class WeexDetailActivity extends BaseWeexActivity {

    private WeexPageFragment mFragment;

    private View.OnClickListener mBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ykl_weex_activity_main);

        setCustomActionBar();
        setActionBarTitle("");
        setActionBarIcon(R.drawable.action_back, mBackOnClickListener);
        findViewById(R.id.bottom_Navigation).setVisibility(View.GONE);

        // The template is read from assets through the inherited mContext and placed into
        // frame_root_layout under the name activity.
        mFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithTemplate(this, WeexFragment.class,
                WXFileUtils.loadAsset("activity.js", mContext), "activity", null,
                null, R.id.frame_root_layout);
        // Dynamic URLs and the inherited navigator adapter are applied to the fragment right after
        // it is created.
        mFragment.setDynamicUrlEnable(true);
        mFragment.setNavBarAdapter(mNavigatorAdapter);
    }
}
