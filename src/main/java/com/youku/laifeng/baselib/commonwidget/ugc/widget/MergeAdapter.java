/*
 * A position is mapped by walking the adapters in the order they were added, subtracting each
 * one's count until the position falls inside one; that adapter then answers for its local
 * position. View types are kept apart by adding the type counts of all earlier adapters to each
 * adapter's own types. One shared observer is registered on every added adapter, so a change in
 * any of them notifies whoever is observing the merged list.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several adapters one after another as one list; a change of any of them is passed on.
 */
public class MergeAdapter extends BaseAdapter {
    /**
     * The order of this list is the display order, and adapters can only be added.
     */
    private final List<ListAdapter> mAdapters = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        mAdapters.add(adapter);
        // Add all adapters before the list takes this adapter, because ListView reads
        // getViewTypeCount only when the adapter is set.
        adapter.registerDataSetObserver(mObserver);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter adapter : mAdapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Example: with adapters of 3 and 5 rows, position 4 passes the first (4 >= 3), drops to 1
        // and is row 1 of the second.
        for (ListAdapter adapter : mAdapters) {
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            position -= adapter.getCount();
        }
        // A position past the end gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter adapter : mAdapters) {
            if (position < adapter.getCount()) {
                return adapter.getItemId(position);
            }
            position -= adapter.getCount();
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter adapter : mAdapters) {
            count += adapter.getViewTypeCount();
        }
        // Never below 1, because a list adapter must report at least one view type even when no
        // adapters have been added.
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: if the first adapter has 2 types and the second has 3, the second adapter's
        // type 1 becomes 3. A negative type, such as ignore, is passed on unchanged.
        int offset = 0;
        for (ListAdapter adapter : mAdapters) {
            if (position < adapter.getCount()) {
                int type = adapter.getItemViewType(position);
                return type < 0 ? type : offset + type;
            }
            position -= adapter.getCount();
            offset += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false so that the list asks isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter adapter : mAdapters) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            position -= adapter.getCount();
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView comes from the recycler for this merged type, so it was built by the same
        // child adapter.
        for (ListAdapter adapter : mAdapters) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            position -= adapter.getCount();
        }
        return null;
    }
}
