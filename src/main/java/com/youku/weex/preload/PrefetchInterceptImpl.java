package com.youku.weex.preload;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.weex.preload.data.PrefetchRepositoryImpl;

/**
 * Picks the pages that ask for their data ahead: a page URL naming an http(s) data address in its
 * "wh_prefetch" parameter has that address fetched into the repository.
 */
public class PrefetchInterceptImpl {
    public static final String KEY_PREFETCH = "wh_prefetch";

    private final PrefetchRepositoryImpl mRepository;

    public PrefetchInterceptImpl(PrefetchRepositoryImpl repository) {
        mRepository = repository;
    }

    /** True when a fetch was started for this page. */
    public boolean intercept(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        String dataUrl = uri.getQueryParameter(KEY_PREFETCH);
        if (TextUtils.isEmpty(dataUrl) || !(dataUrl.startsWith("http://") || dataUrl.startsWith("https://"))) {
            return false;
        }
        mRepository.prefetch(dataUrl);
        return true;
    }
}
