/*
 * Builds one horizontal row of TextView tabs from the pager's adapter each time setViewPager is
 * called, replacing any earlier row. Tapping a tab selects its page in the pager.
 */
package com.youku.laifeng.baseutil.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip above a ViewPager that holds its tab titles.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per page, titled by the adapter's page title; a tap shows its page. */
    public void setViewPager(final ViewPager pager) {
        // A HorizontalScrollView holds only one direct child, so the old row is removed before a
        // new one is added.
        removeAllViews();
        LinearLayout tabs = new LinearLayout(getContext());
        // The pager must already have an adapter. The count is read only here, so adapter changes
        // need another setViewPager call.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, 24 on each side.
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Each tab is as wide as its title and fills the strip's height.
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(tabs);
    }
}
