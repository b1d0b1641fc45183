/*
 * Hosts the tab pages in a FrameLayout that shows one fragment at a time through
 * MainTabFragmentAdapter, without swiping. setCurrentItem brings the requested page in through the
 * adapter's startUpdate, instantiateItem, setPrimaryItem and finishUpdate sequence. onChangedTab
 * then pauses the old MainFragment, records the new one in MainTabBarState, resumes it and informs
 * the selection listener. setAdapter must be called before any page can be shown.
 */
package com.youku.youkulive.launcher.maintab;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MainTabViewPager extends FrameLayout {
    /**
     * Starts at -1, so the first request, including one for page 0, is not treated as a repeat.
     */
    private int mCurItem = -1;
    private MainTabFragmentAdapter mAdapter;
    private Object mCurObj;
    private OnFragmentSelectedListener mOnFragmentSelectedListener;

    private Handler mHandler;


    public MainTabViewPager( Context context) {
        super(context);
        initViewPager();
    }

    public MainTabViewPager( Context context,  AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    final void initViewPager() {
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
    }

    public void setCurrentItem(int item) {
        // Requests for the page already shown, or for a position outside 0 to count minus 1, are
        // ignored.
        if (mAdapter != null && mAdapter.getCount() > 0 && item != mCurItem) {
            if (item < 0 || item >= mAdapter.getCount()) {
                return;
            }
            // Read before setPrimaryItem replaces it, so onChangedTab still receives the page
            // being left.
            final Fragment old = mAdapter.getCurrentPrimaryItem();
            mAdapter.startUpdate(this);

            mCurObj = mAdapter.instantiateItem(this, item);
            // The handler is handed over before the page becomes primary and its resume hooks run.
            if (mCurObj != null && mCurObj instanceof MainFragment) {
                ((MainFragment) mCurObj).setHandler(mHandler);
            }
            mAdapter.setPrimaryItem(this, item, mCurObj);
            mAdapter.finishUpdate(this);

            this.mCurItem = item;
            onChangedTab(old, mCurObj);
        }
    }

    public void onChangedTab( final Object fromObj,final Object destObj) {
        final Fragment fromFragment = (fromObj != null && fromObj instanceof MainFragment) ? (MainFragment) fromObj : null;
        // This must run before MainTabBarState is updated below, because tabOnPause only acts
        // while this fragment is still recorded as current. tabOnResume on the destination only
        // acts after the update.
        if (fromFragment != null) {
            ((MainFragment) fromFragment).tabOnPause();
            ((MainFragment) fromFragment).onChangeTabPause();
        }

        if (destObj != null) {
            MainTabBarState.getInstance().currMenuFragment((MainFragment) destObj);
        }
        final Fragment destFragment = (destObj != null && destObj instanceof MainFragment) ? (MainFragment) destObj : null;
        if (destFragment != null) {
            ((MainFragment) destFragment).tabOnResume();
            ((MainFragment) destFragment).onChangeTabResume();
        }

        if (mOnFragmentSelectedListener != null) {
            if (destObj != null && destObj instanceof MainFragment) {
                mOnFragmentSelectedListener.onFramentSelected((MainFragment) destObj);
            }
        }
    }

    /**
     * Removes a page other than the current one through the adapter; the current page and
     * out-of-range positions are left alone.
     */
    public void destroyItem(int pos) {
        if (mAdapter != null && pos != mCurItem) {
            if (pos < 0 || pos >= mAdapter.getCount()) {
                return;
            }
            final Fragment old = mAdapter.getItem(pos);
            if (old != null) {
                mAdapter.startUpdate(this);
                mAdapter.destroyItem(this, pos, old);
                mAdapter.finishUpdate(this);
            }

        }
    }

    public void setAdapter(MainTabFragmentAdapter adapter) {
        // Only the first adapter is kept; later calls are ignored.
        if (mAdapter == null) {
            this.mAdapter = adapter;
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * Typed as PagerAdapter, so MainTab checks for MainTabFragmentAdapter before using the count.
     */
    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void onLocationGpsSucceed(Double latitude, Double longitude) {
        Fragment item = getCurrentPrimaryItem();
        if (item != null) {
            if (item != null && item instanceof MainFragment) {
                ((MainFragment) item).onLocationGpsSucceed(latitude, longitude);
            }
        }
    }

    public Fragment getCurrentPrimaryItem() {
        return mAdapter != null ? mAdapter.getCurrentPrimaryItem() : null;
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public interface OnFragmentSelectedListener {
        public void onFramentSelected(Fragment currMenuFragment);
    }

    public void setOnFragmentSelectedListener(OnFragmentSelectedListener onFragmentSelectedListener) {
        this.mOnFragmentSelectedListener = onFragmentSelectedListener;
    }

}
