package com.youku.youkulive.launcher.maintab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the home tabs, in list order. Pages stay attached once shown; only the primary one is
 * visible.
 */
public class MainTabFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private Fragment mCurrentPrimaryItem;

    public MainTabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            // A page shown before has its view already; a new one gets its view later, visible.
            if (mCurrentPrimaryItem != null && mCurrentPrimaryItem.getView() != null) {
                mCurrentPrimaryItem.getView().setVisibility(View.GONE);
            }
            if (fragment.getView() != null) {
                fragment.getView().setVisibility(View.VISIBLE);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    public Fragment getCurrentPrimaryItem() {
        return mCurrentPrimaryItem;
    }
}
