package com.youku.us.baseuikit.widget.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import java.util.List;

/**
 * A list adapter over dataList: subclasses create the holders, an ARecyclerViewHolder is bound to
 * the item at its position.
 */
public abstract class ARecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> dataList;
    protected AdapterView.OnItemClickListener onItemClickListener;

    public ARecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public ARecyclerViewAdapter(Context context, List<T> dataList) {
        this(context, dataList, null);
    }

    public ARecyclerViewAdapter(Context context, List<T> dataList, AdapterView.OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.dataList = dataList;
        this.onItemClickListener = onItemClickListener;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    /** Shows aList: its items take the place of the current ones (the list object stays), then the rows redraw. */
    public void notifyDataSetChanged(List<T> aList) {
        if (dataList == null) {
            dataList = aList;
        } else if (aList != dataList) {
            dataList.clear();
            if (aList != null) {
                dataList.addAll(aList);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ARecyclerViewHolder && dataList != null && position < dataList.size()) {
            ((ARecyclerViewHolder<T>) holder).bindViewHolder(dataList.get(position), position);
        }
    }
}
