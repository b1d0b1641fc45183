/*
 * generate() picks the root that a screen's state views go into. The constructor builds the
 * loading, retry and empty views once, adds them hidden and full-size to that root, and hands each
 * to the handler for wiring. The show methods then make at most one state view visible and bring
 * it to the front. They hide the content as INVISIBLE, so it keeps its place in the layout, unless
 * the content itself is being shown. The content view is found by id only when
 * contentViewLayoutId() is above 0; otherwise only the overlays change.
 */
package com.youku.laifeng.baselib.commonwidget.base.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Lays the loading, retry and empty views of a LoadingRetryHandler over its content and switches
 * between them and the content.
 */
public class LoadingRetryHelper {

    /** Carries the screen whose state views the helper builds. */
    public static class OnLoadingAndRetryListener {
        /**
         * Read by generate() to get the screen that is passed to the constructor.
         */
        final LoadingRetryHandler handler;

        public OnLoadingAndRetryListener(LoadingRetryHandler handler) {
            this.handler = handler;
        }
    }

    private final View mContent;
    private final View mLoading;
    private final View mRetry;
    private final View mEmpty;

    /** For an activity the overlays go on its content frame; for a view, on it (or its parent). */
    public static LoadingRetryHelper generate(Object target, OnLoadingAndRetryListener listener) {
        ViewGroup root;
        if (target instanceof Activity) {
            root = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
        } else if (target instanceof ViewGroup) {
            root = (ViewGroup) target;
        } else {
            // A plain view can't hold children, so the overlays go into its parent and cover the
            // parent's whole area.
            root = (ViewGroup) ((View) target).getParent();
        }
        return new LoadingRetryHelper(root, listener.handler);
    }

    private LoadingRetryHelper(ViewGroup root, LoadingRetryHandler h) {
        int contentId = h.contentViewLayoutId();
        mContent = contentId > 0 ? root.findViewById(contentId) : null;
        mLoading = stateView(root, h.loadingLayoutView(), h.loadingLayoutViewId(), null);
        mRetry = stateView(root, h.retryLayoutView(), h.retryLayoutViewId(), "加载失败，点击重试");
        mEmpty = stateView(root, h.emptyLayoutView(), h.emptyLayoutViewId(), "暂无内容");
        // These run after all three views exist and are attached, so a handler can look up their
        // children or set a retry click listener.
        h.handleLoadingEvent(mLoading);
        h.handleRetryEvent(mRetry);
        h.handleEmptyEvent(mEmpty);
    }

    /**
     * Only a null text means loading, which gets a centred ProgressBar; retry and empty get their
     * text in dark grey when no view or layout is given.
     */
    private static View stateView(ViewGroup root, View given, int layoutId, String text) {
        Context c = root.getContext();
        View v = given;
        if (v == null && layoutId > 0) {
            v = LayoutInflater.from(c).inflate(layoutId, root, false);
        }
        if (v == null) {
            FrameLayout frame = new FrameLayout(c);
            View inner;
            if (text == null) {
                inner = new ProgressBar(c);
            } else {
                TextView tv = new TextView(c);
                tv.setText(text);
                tv.setTextColor(Color.DKGRAY);
                inner = tv;
            }
            frame.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            v = frame;
        }
        // Clickable so that taps on a visible state view stop there and don't reach the content
        // beneath it.
        v.setClickable(true);
        v.setVisibility(View.GONE);
        root.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    private void show(View state, boolean contentVisible, int loadingBackground) {
        // Set on every call. White hides the content for a full loading screen, while transparent
        // (from showContentViewWhenLoading) lets the visible content show through.
        mLoading.setBackgroundColor(loadingBackground);
        mLoading.setVisibility(state == mLoading ? View.VISIBLE : View.GONE);
        mRetry.setVisibility(state == mRetry ? View.VISIBLE : View.GONE);
        mEmpty.setVisibility(state == mEmpty ? View.VISIBLE : View.GONE);
        if (state != null) {
            state.bringToFront();
        }
        if (mContent != null) {
            mContent.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showLoading() {
        show(mLoading, false, Color.WHITE);
    }

    /** Loading over the content, which stays visible. */
    public void showContentViewWhenLoading() {
        show(mLoading, true, Color.TRANSPARENT);
    }

    public void showRetry() {
        mRetry.setBackgroundColor(Color.WHITE);
        show(mRetry, false, Color.WHITE);
    }

    public void showEmpty() {
        mEmpty.setBackgroundColor(Color.WHITE);
        show(mEmpty, false, Color.WHITE);
    }

    public void showContent() {
        // A null state hides all three overlays.
        show(null, true, Color.WHITE);
    }

    public View getLoadingView() {
        return mLoading;
    }

    public View getRetryView() {
        return mRetry;
    }

    public View getEmptyView() {
        return mEmpty;
    }
}
