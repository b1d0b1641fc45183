package com.youku.laifeng.baselib.commonwidget.base.controller;

import android.view.View;

/**
 * A screen with loading, retry and empty states over its content (see LoadingRetryHelper). A
 * state's view comes from xxxLayoutView(), else from the layout xxxLayoutViewId() (when > 0), else a
 * plain default.
 */
public interface LoadingRetryHandler {
    View loadingLayoutView();

    int loadingLayoutViewId();

    View retryLayoutView();

    int retryLayoutViewId();

    View emptyLayoutView();

    int emptyLayoutViewId();

    /** Id of the content view inside the screen's root; 0 when the content is the whole root. */
    int contentViewLayoutId();

    /** Called once with each state's view so the screen can wire it (e.g. a retry click). */
    void handleLoadingEvent(View loadingView);

    void handleRetryEvent(View retryView);

    void handleEmptyEvent(View emptyView);

    void showLoadingView();

    void showRetryView();

    void showEmptyView();

    void showContentView();

    View getLoadingView();

    View getRetryView();

    View getEmptyView();
}
