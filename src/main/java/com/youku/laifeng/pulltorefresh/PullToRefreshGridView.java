/*
 * Wraps a SmartRefreshLayout around a GridViewWithHeaderAndFooter by inflating
 * lf_pull_to_refresh_grid_view into this FrameLayout. Every constructor calls initWithView.
 * Callers then reach the two inner views through the getters, which return whatever the ID lookups
 * found, or null if an ID is absent.
 */
package com.youku.laifeng.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youku.laifeng.baselib.R;

public class PullToRefreshGridView extends FrameLayout {

    View root;

    SmartRefreshLayout smartRefreshLayout;

    GridViewWithHeaderAndFooter gridViewWithHeaderAndFooter;

    public PullToRefreshGridView(Context context) {
        super(context);
        initWithView(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithView(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithView(context);
    }

    private void initWithView(final Context context) {
        // The null check keeps the layout from being inflated twice if initWithView runs again.
        if (root == null) {
            // With attachToRoot true, inflate returns this view itself, so root is this
            // FrameLayout and the lookups below search its newly added children.
            root = LayoutInflater.from(context).inflate(R.layout.lf_pull_to_refresh_grid_view, this, true);
            smartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.lf_pull_to_refresh_grid_view_smart_refresh_layout);
            gridViewWithHeaderAndFooter = (GridViewWithHeaderAndFooter) root.findViewById(R.id.lf_pull_to_refresh_grid_view_with_header_and_footer);
        }
    }

    public GridViewWithHeaderAndFooter getRefreshableView() {
        return gridViewWithHeaderAndFooter;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }
}
