/*
 * Serves a fixed list of weex fragments to a pager, one per page. Each tab title is read from the
 * fragment's arguments.
 */
package com.youku.laifeng.lib.weex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.youku.laifeng.lib.weex.fragment.WeexFragment;
import com.youku.laifeng.lib.weex.module.WeexConfigModel;

import java.util.List;

/**
 * One weex page fragment per tab of WeexContainerActivity.
 */
public class WeexContainerAdapter extends FragmentPagerAdapter {
    /**
     * The list is held as given, not copied, so changing it needs notifyDataSetChanged on the
     * adapter.
     */
    private final List<WeexFragment> mFragments;

    public WeexContainerAdapter(FragmentManager fm, List<WeexFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment must carry arguments, because getArguments() is dereferenced here. A
        // missing "model" parcelable gives an empty title.
        WeexConfigModel model = mFragments.get(position).getArguments().getParcelable("model");
        return model != null ? model.getPageName() : "";
    }
}
