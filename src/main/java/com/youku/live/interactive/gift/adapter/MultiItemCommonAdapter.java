/*
 * Backs a list or grid whose rows may use different layouts. The MultiItemTypeSupport decides the
 * view type and layout id for each position and item. getView passes the recycled view and that
 * layout id to CommonViewHolder.get, then lets the subclass's convert fill the holder. Count and
 * items come straight from mDatas, so changes to that list appear after notifyDataSetChanged.
 */
package com.youku.live.interactive.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose items may use several layouts: the MultiItemTypeSupport picks the layout
 * and view type of each item, convert fills the item's holder.
 */
public abstract class MultiItemCommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mDatas;
    protected final MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        // A null list becomes an empty one, so getCount is 0 instead of failing; a given list is
        // kept as is, not copied.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public abstract void convert(CommonViewHolder holder, int position, T t);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mMultiItemTypeSupport.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Must return a value from 0 up to getViewTypeCount() - 1, because the list uses it to
        // index its pools of recycled views.
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = mDatas.get(position);
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mMultiItemTypeSupport.getLayoutId(position, item));
        convert(holder, position, item);
        return holder.getConvertView();
    }
}
