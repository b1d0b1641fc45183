/*
 * Shows a list as swipeable pages of grids. setData asks getData for all items, cuts them into
 * copies of rowNum x columnsNum items, and builds one grid per page with the adapter that
 * getAdapter makes for that page. It then hands the grids to the inner pager through mPages. Row
 * and column counts must be set before setData, because they are read only there. For example, 10
 * items at 2 x 4 give pages of 8 and 2 items.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.youku.live.interactive.gift.view.indicator.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages of grids: the items of getData are cut into pages of rowNum x columnsNum, each page a grid
 * with the adapter getAdapter makes for it. A tap on an item reaches the item-click interface
 * with its page (as groupPosition); a page change reaches it with that page's items.
 */
public abstract class GiftBaseView<T> extends FrameLayout {

    /**
     * groupPosition is the page index and position is the index within that page, so page *
     * perPage + position is the item's place in getData's list.
     */
    public interface OnItemClickInterface {
        void onChildPageChangeListener(int position, List mDatas);

        void onItemClick(AdapterView parent, View view, int groupPosition, int position, long id, CommonAdapter adapter);
    }

    /**
     * setData stores the list given here; the pages themselves come from getData, which a subclass
     * may build from this list.
     */
    protected List<T> mData;
    /**
     * One copied list per page, indexed like mPages and like the pager's positions.
     */
    protected List<List<T>> mDataList = new ArrayList<>();
    /** Each page's adapter and the grid showing it. */
    public HashMap<CommonAdapter<T>, NoScrollGridView> mCategoryAllAdapterGV = new HashMap<>();

    /**
     * rowNum * columnsNum items fill a page. A change takes effect only at the next setData.
     */
    private int mRowNum = 2;
    private int mColumnsNum = 4;
    private OnItemClickInterface mItemClickInterface;
    /**
     * The grid for each page, built by setData; the pager adapter only shows these grids and never
     * creates views itself.
     */
    private final List<NoScrollGridView> mPages = new ArrayList<>();
    private ViewPager mViewPager;

    public GiftBaseView(Context context) {
        super(context);
        init(context);
    }

    public GiftBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt grid is attached only while the pager keeps the page, and
                // destroyItem detaches it again, so one grid is never in the container twice.
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop every page and instantiate it
                // again, which is needed because setData replaces all the grids.
                return POSITION_NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The size check keeps a page selected during a rebuild from reading past the page
                // lists.
                if (mItemClickInterface != null && position < mDataList.size()) {
                    mItemClickInterface.onChildPageChangeListener(position, mDataList.get(position));
                }
                reportUT();
            }
        });
    }

    protected abstract List<T> getData();

    /** Tracks the page shown. */
    protected abstract void reportUT();

    protected abstract CommonAdapter<T> getAdapter(List<T> list);

    public void setRowNum(int rowNum) {
        mRowNum = rowNum;
    }

    public void setColumnsNum(int columnsNum) {
        mColumnsNum = columnsNum;
    }

    public void setItemClickInterface(OnItemClickInterface itemClickInterface) {
        mItemClickInterface = itemClickInterface;
    }

    public void setData(List<T> data) {
        mData = data;
        mDataList.clear();
        mPages.clear();
        mCategoryAllAdapterGV.clear();
        List<T> all = getData();
        // Clamped to 1 because a row or column count of 0 would make the step 0 and the loop below
        // would never end. For example, 10 items with 8 per page give the ranges [0,8) and [8,10).
        int perPage = Math.max(1, mRowNum * mColumnsNum);
        if (all != null) {
            for (int from = 0; from < all.size(); from += perPage) {
                // subList is only a view of getData's list; copying it keeps each page intact if
                // that list changes later.
                mDataList.add(new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage))));
            }
        }
        for (int page = 0; page < mDataList.size(); page++) {
            // The page index is captured for the click listener, so taps report the page their
            // grid belongs to.
            final int groupPosition = page;
            final CommonAdapter<T> adapter = getAdapter(mDataList.get(page));
            NoScrollGridView grid = new NoScrollGridView(getContext());
            grid.setNumColumns(mColumnsNum);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mItemClickInterface != null) {
                        mItemClickInterface.onItemClick(parent, view, groupPosition, position, id, adapter);
                    }
                }
            });
            // Keyed by adapter, so code holding a page's adapter can find the grid that shows it.
            mCategoryAllAdapterGV.put(adapter, grid);
            mPages.add(grid);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        // The page change listener runs only when the page really changes, so reportUT is also
        // called here to cover a rebuild that stays on page 0.
        mViewPager.setCurrentItem(0, false);
        reportUT();
    }
}
