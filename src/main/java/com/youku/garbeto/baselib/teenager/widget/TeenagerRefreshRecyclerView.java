/*
 * Wraps a TeenagerRecyclerView in a SmartRefreshLayout inflated from one layout, set for
 * pull-to-refresh only with load-more off, and exposes both views so callers attach adapters and
 * refresh handlers themselves.
 */
package com.youku.garbeto.baselib.teenager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youku.garbeto.baselib.R;

public class TeenagerRefreshRecyclerView extends FrameLayout {
    private View root = null;

    private SmartRefreshLayout smartRefreshLayout = null;
    private TeenagerRecyclerView homeRecyclerView = null;


    public TeenagerRefreshRecyclerView(Context context) {
        super(context);
        initWithView(context);
    }

    public TeenagerRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithView(context);
    }

    public TeenagerRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithView(context);
    }

    private void initWithView(Context context) {
        // Each constructor calls this once, and the null check keeps a repeat call from inflating
        // the layout twice. With attachToRoot true, inflate returns this FrameLayout, so the ids
        // are found among its new children.
        if(root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.lf_view_teenager_refresh_recyclerview_layout, this, true);
            smartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.lf_pull_to_refresh_recyclerview_smart_refresh_layout);

            homeRecyclerView = (TeenagerRecyclerView) root.findViewById(R.id.lf_pull_to_refresh_recyclerview_recycler_view);
            // Both load-more switches are off, leaving the refresh gesture as the only active one.
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableAutoLoadMore(false);
            smartRefreshLayout.setEnableRefresh(true);
        }
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public TeenagerRecyclerView getRefreshableView() {
        return homeRecyclerView;
    }
}
