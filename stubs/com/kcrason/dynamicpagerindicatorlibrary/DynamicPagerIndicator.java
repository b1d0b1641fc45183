// Stand-in for DynamicPagerIndicator (library not served): a scrolling row of tabs, one per page of a ViewPager, with a
// line under the current one; tapping a tab shows its page.
package com.kcrason.dynamicpagerindicatorlibrary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DynamicPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private final HorizontalScrollView mAutoScrollHorizontalScrollView;
    private final LinearLayout mTabParent;
    private final View mScrollableLine;
    private ViewPager mViewPager;

    public DynamicPagerIndicator(Context context) {
        this(context, null);
    }

    public DynamicPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // scroll view > LinearLayout > RelativeLayout > LinearLayout of tabs (and the line under them)
        mAutoScrollHorizontalScrollView = new HorizontalScrollView(context);
        mAutoScrollHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout column = new LinearLayout(context);
        RelativeLayout frame = new RelativeLayout(context);
        mTabParent = new LinearLayout(context);
        mTabParent.setId(View.generateViewId());
        mScrollableLine = new View(context);
        // The line is always white and 2dp high, and attrs is never read for indicator settings;
        // the library takes its colours and sizes from its attributes.
        mScrollableLine.setBackgroundColor(0xFFFFFFFF);
        frame.addView(mTabParent, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams line = new RelativeLayout.LayoutParams(0, (int) (2 * getResources().getDisplayMetrics().density));
        line.addRule(RelativeLayout.BELOW, mTabParent.getId());
        frame.addView(mScrollableLine, line);
        column.addView(frame);
        mAutoScrollHorizontalScrollView.addView(column);
        addView(mAutoScrollHorizontalScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mTabParent.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            BasePagerTabView tab = createTabView(getContext(), adapter, i);
            if (tab.getTabTextView() != null) {
                tab.getTabTextView().setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabParent.addView(tab);
        }
        onPageSelected(viewPager.getCurrentItem());
    }

    public BasePagerTabView createTabView(Context context, PagerAdapter pagerAdapter, int position) {
        throw new UnsupportedOperationException("a subclass makes the tabs");
    }

    public BasePagerTabView getPagerTabView(int index) {
        return index >= 0 && index < mTabParent.getChildCount() ? (BasePagerTabView) mTabParent.getChildAt(index) : null;
    }

    /**
     * Empty, so the line only jumps to a tab on selection and the strip never scrolls to keep that
     * tab in view; the library moves both as the pager is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabParent.getChildCount(); i++) {
            mTabParent.getChildAt(i).setSelected(i == position);
        }
        final View tab = getPagerTabView(position);
        if (tab != null) {
            tab.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams line = (RelativeLayout.LayoutParams) mScrollableLine.getLayoutParams();
                    line.width = tab.getWidth();
                    line.leftMargin = tab.getLeft();
                    mScrollableLine.setLayoutParams(line);
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
