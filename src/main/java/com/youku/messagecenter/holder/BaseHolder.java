/*
 * Base list holder that keeps the bound item, its position, a context and an optional action
 * listener for subclasses. The two-argument bind stores the position before it delegates to the
 * one-argument bind.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.view.View;

import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewHolder;

public class BaseHolder extends ARecyclerViewHolder<Object> implements View.OnClickListener {

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    protected OnActionListener onActionListener;
    protected Context context;
    protected Object data;
    protected int position;

    public BaseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    /**
     * A null item leaves the previously bound data in place, so subclasses reading data after a
     * null bind still see the old item.
     */
    @Override
    public void bindViewHolder(Object baseBean) {
        if (baseBean != null) {
            data = baseBean;
        }
    }

    @Override
    public void bindViewHolder(Object data, int position) {
        this.position = position;
        bindViewHolder(data);
    }

    @Override
    public void onClick(View view) {

    }
}
