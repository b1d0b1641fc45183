/*
 * Shows block-list buddies in a RecyclerView, inflating one row layout per item and giving each
 * row holder the action listener set on the adapter. Clicks routed through onClick go to the
 * item-click listener passed in at construction.
 */
package com.youku.messagecenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.holder.BlockListItemHolder;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;

import java.util.List;

/**
 * 黑名单列表
 */
public class BlockListAdapter extends ARecyclerViewAdapter<BuddyInfo> implements View.OnClickListener{

    protected OnActionListener onActionListener;

    private static final int BLOCK_LIST_ITME_TYPE = 2;

    public BlockListAdapter(Context context, List<BuddyInfo> dataList,
                            AdapterView.OnItemClickListener onItemClickListener) {
        super(context, dataList, onItemClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_block_list_item, parent, false);
        BlockListItemHolder holder = new BlockListItemHolder(itemView, mContext);
        // The listener is read only here, so setActionListener must be called before rows are
        // created; holders made earlier keep the value they were given.
        holder.setActionListener(onActionListener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        List<BuddyInfo> list = getDataList();
        // A non-empty list gives every row the fixed type 2; an empty or null list falls back to
        // the base adapter's type.
        return ChatUtil.isCollectEmpty(list)? super.getItemViewType(position) : BLOCK_LIST_ITME_TYPE;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Parent is null and position and id are both 0, so the receiver must work out the
            // item from the view itself.
            onItemClickListener.onItemClick(null, v, 0, 0);
        }
    }

    public void setActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
