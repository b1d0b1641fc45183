/*
 * Handles an external link that opens this activity: it reads the launching intent's URI and acts
 * on the first path segment. A "userVerify" segment completes the pending verification through
 * UserVerify, and then the activity closes itself.
 */
package com.youku.garbeto.baselib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.youku.laifeng.baselib.commonwidget.base.activity.BaseFragmentActivity;
import com.youku.laifeng.baselib.utils.userverify.UserVerify;

/**
 * 用于承接外部调起lp页面
 */

public class CommonUndertakeActivity extends BaseFragmentActivity {

    public static final String PATH_ACTION_USER_VERIFY = "userVerify";
    public static final String PAGE_SCHEME_URI = "lp://undertake";

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // With no data, an empty path or no segments, no action runs and finish() is not reached,
        // so the page stays open.
        if (uri != null && !TextUtils.isEmpty(uri.getPath()) && uri.getPathSegments().size() > 0) {
            // Only the first segment is used, so a path such as /userVerify/extra still dispatches
            // "userVerify".
            handlerAction(uri.getPathSegments().get(0));
        }
    }

    private void handlerAction(String pathAction) {
        if (TextUtils.equals(pathAction, PATH_ACTION_USER_VERIFY)) {
            UserVerify.getInstance().finishVerify();
        }
        // Runs for any segment, matched or not, so an unknown action still closes the page.
        finish();
    }

}
