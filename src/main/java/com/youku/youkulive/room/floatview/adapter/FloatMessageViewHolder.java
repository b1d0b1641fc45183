/*
 * Row holder that keeps its item view cast to FloatChatItemView, so the item view must be that
 * type.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FloatMessageViewHolder extends RecyclerView.ViewHolder {

    public FloatChatItemView chatItemView;

    public FloatMessageViewHolder(View itemView) {
        super(itemView);
        chatItemView = (FloatChatItemView)itemView;
    }

}
