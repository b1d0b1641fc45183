package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist;

import android.support.v7.widget.RecyclerView;

import com.youku.live.ailproom.adapter.chatlist.ailp.AILPChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chat list's lines for a chat list view: new lines go to the end, a merged line
 * (gift combo) replaces the last one.
 */
public abstract class BaseChatListRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<AILPChatBean> mList = new ArrayList<>();

    public void addMessage(AILPChatBean bean) {
        mList.add(bean);
        notifyItemInserted(mList.size() - 1);
    }

    public void updateLastMessage(AILPChatBean bean) {
        if (mList.isEmpty()) {
            addMessage(bean);
            return;
        }
        mList.set(mList.size() - 1, bean);
        notifyItemChanged(mList.size() - 1);
    }

    public AILPChatBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
