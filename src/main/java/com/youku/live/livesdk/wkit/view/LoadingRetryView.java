/*
 * Inflates a layout with a loading animation, a retry button and a back button, and lets the room
 * switch between them. Loading and retry are toggled by separate calls, so showing one does not
 * hide the other. Going from a failure back to loading takes hideRetry as well as startLoading.
 */
package com.youku.live.livesdk.wkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.live.livesdk.R;

/**
 * What a live room shows while it loads: the loading animation, or, when loading failed, a retry
 * button; a back button closes the room either way.
 */
public class LoadingRetryView extends FrameLayout {

    private final PortraitLoading mLoading;
    private final View mRetry;
    private final View mBack;

    public LoadingRetryView(Context context) {
        this(context, null);
    }

    public LoadingRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dago_container_loading_retry_view, this, true);
        mLoading = (PortraitLoading) findViewById(R.id.dago_container_loading);
        mRetry = findViewById(R.id.dago_container_retry);
        mBack = findViewById(R.id.dago_container_back);
    }

    public void setBackListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setRetryListener(OnClickListener listener) {
        mRetry.setOnClickListener(listener);
    }

    public void startLoading() {
        // Made visible before starting so the animation runs on a shown view.
        mLoading.setVisibility(VISIBLE);
        mLoading.start();
    }

    public void stopLoading() {
        // Stopped before hiding so the animation does not keep running while gone.
        mLoading.stop();
        mLoading.setVisibility(GONE);
    }

    public void showRetry() {
        mRetry.setVisibility(VISIBLE);
    }

    public void hideRetry() {
        mRetry.setVisibility(GONE);
    }
}
