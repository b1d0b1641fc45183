/*
 * Hosts a Weex page whose bundle address can come from the launching intent's data URI. onCreate
 * resolves mBundleUrl and derives the render URL. When the _bar query flag is set, it forwards a
 * rewritten URL to the router and closes itself before any layout is built.
 */
package com.youku.youkulive.weex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.youku.youkulive.R;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.YKLiveService;

public class WeexActivity extends BaseWeexActivity {

    private View.OnClickListener mBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A non-empty data string replaces the inherited mBundleUrl; otherwise the base class
            // value stays.
            String uri = intent.getDataString();
            if (!TextUtils.isEmpty(intent.getDataString())) {
                mBundleUrl = uri;
            }
        }

        mRenderUrl = getRenderUrl(mBundleUrl);
        Uri uri = Uri.parse(mBundleUrl);
        String param = uri.getQueryParameter("_bar");

        // The flag matches any casing of true, such as ?_bar=TRUE.
        if(!TextUtils.isEmpty(mBundleUrl) && param != null && param.compareToIgnoreCase("true") == 0) {
            String actionUrl = mBundleUrl.replace("yklive://weex","yklive://weex_action");
            YKLiveService.getService(RouterService.class).go(this, Uri.parse(actionUrl));
            finish();
            return;
        }

        setContentView(R.layout.ykl_weex_activity_main);

        setCustomActionBar();
        setActionBarIcon(R.drawable.action_back, mBackOnClickListener);
        findViewById(R.id.bottom_Navigation).setVisibility(View.GONE);

        // With an empty render URL the activity shows only the action bar and no page.
        if (!TextUtils.isEmpty(mRenderUrl)) {
            createFragment(mRenderUrl);
        }
    }
}
