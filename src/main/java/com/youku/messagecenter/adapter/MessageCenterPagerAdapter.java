/*
 * Holds the ViewPager's fragments in a mutable list and keeps the pager in step by calling
 * notifyDataSetChanged after each add, replace or remove. Item ids and positions come from
 * fragment identity, so a replaced or removed fragment is treated as a new or gone page.
 */
package com.youku.messagecenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> containers = new ArrayList<>();

    public MessageCenterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return containers.get(position);
    }

    @Override
    public int getCount() {
        return containers == null ? 0 : containers.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds its fragment tags from this id, so a fragment put at an
        // existing position gets a new tag instead of reusing the old fragment.
        return System.identityHashCode(containers.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = containers.indexOf(object);
        // POSITION_NONE for fragments no longer in the list tells the pager to drop them.
        return index < 0 ? POSITION_NONE : index;
    }

    public List<Fragment> getContainers() {
        return containers;
    }

    public void addPage(Fragment view) {
        containers.add(view);
        notifyDataSetChanged();
    }

    public void setPage(Fragment view, int position) {
        // A position at or past the end appends: with 2 pages, setPage(f, 5) adds f as index 2.
        if (containers.size() <= position) {
            addPage(view);
        } else {
            containers.set(position, view);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除页面
     */
    public boolean removePage(int position) {
        // Out-of-range positions return false; a negative position is not checked here, and the
        // list's remove throws on it.
        if (containers.size() <= position) {
            return false;
        }
        containers.remove(position);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
