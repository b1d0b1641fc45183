package com.youku.weex.preload;

import android.content.Intent;

import com.taobao.android.nav.Nav;

/**
 * Before the router opens a page, lets the interceptor fetch the data the page names; the page
 * opens either way.
 */
public class PrefetchPreprocessor implements Nav.NavPreprocessor {
    private final PrefetchInterceptImpl mIntercept;

    public PrefetchPreprocessor(PrefetchInterceptImpl intercept) {
        mIntercept = intercept;
    }

    @Override
    public boolean beforeNavTo(Intent intent) {
        if (intent.getData() != null) {
            mIntercept.prefetch(intent.getData());
        }
        return true;
    }
}
