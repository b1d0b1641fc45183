package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.youku.live.interactive.gift.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the caller's list (kept as given, an empty one for null); convert fills one
 * item's holder.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mDatas;

    public CommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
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
}
