package com.youku.us.baseuikit.widget.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row that shows one item; bindViewHolder(item, position) by default shows the item alone.
 */
public abstract class ARecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    public ARecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindViewHolder(T data);

    public void bindViewHolder(T data, int position) {
        bindViewHolder(data);
    }
}
