package com.youku.weex.preload;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.weex.preload.data.PrefetchRepositoryImpl;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the data a weex page names in its "wh_prefetch" parameter while the page opens; the
 * answer goes to the repository under the page URL.
 */
public class PrefetchInterceptImpl {
    public static final String KEY_PREFETCH = "wh_prefetch";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final PrefetchRepositoryImpl mRepository;

    public PrefetchInterceptImpl(PrefetchRepositoryImpl repository) {
        mRepository = repository;
    }

    /** True when the page asked for data ahead and the request went out. */
    public boolean prefetch(final Uri pageUri) {
        final String dataUrl = pageUri.isHierarchical() ? pageUri.getQueryParameter(KEY_PREFETCH) : null;
        if (TextUtils.isEmpty(dataUrl)) {
            return false;
        }
        final Request request;
        try {
            request = new Request.Builder().url(dataUrl).build();
        } catch (IllegalArgumentException e) {
            return false;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    mRepository.save(pageUri.toString(), response.body().string());
                }
                response.close();
            }
        });
        return true;
    }
}
