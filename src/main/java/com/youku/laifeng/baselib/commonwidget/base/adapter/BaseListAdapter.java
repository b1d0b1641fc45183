/*
 * Keeps its own list, which replace() fills and add() extends, and redraws the view after each
 * call. getView is left to the subclass, which reads mList and uses mInflater.
 */
package com.youku.laifeng.baselib.commonwidget.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items that a page replaces (refresh) or adds to (more); the
 * subclass makes the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final List<T> mList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void replace(List<T> items) {
        // A null list clears the adapter and still notifies, so the view shows empty.
        mList.clear();
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void add(List<T> items) {
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift when the list is replaced.
        return position;
    }
}
