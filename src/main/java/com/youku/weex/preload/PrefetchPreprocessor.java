package com.youku.weex.preload;

import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;

/**
 * Sees each page the app opens and lets the intercept start fetching the page's data ahead, while
 * the page itself loads. It never stops a navigation.
 */
public class PrefetchPreprocessor implements Nav.NavPreprocessor {
    private final PrefetchInterceptImpl mIntercept;

    public PrefetchPreprocessor(PrefetchInterceptImpl intercept) {
        mIntercept = intercept;
    }

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null && mIntercept != null) {
            mIntercept.intercept(uri);
        }
        return true;
    }
}
