/*
 * Holds the float chat messages shown in a RecyclerView, with one FloatChatItemView per row
 * wrapped in a FloatMessageViewHolder. Single messages arrive through addMessage and batches
 * through addMessages. A batch is first collapsed by dealWithEnterMessages and then appended. Both
 * paths drop the oldest entries so the list stays bounded. onBindViewHolder then hands each stored
 * message to its row view by position.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.Message;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.EnterMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.GrabRedPacketMessage;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.normal.RedPacketMessage;

import java.util.ArrayList;
import java.util.List;

public class FloatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Message> mMessages;

    private Context mContext;

    public FloatMessageAdapter(Context context) {
        this.mContext = context;
        mMessages = new ArrayList<Message>();
    }

    public void addMessage(Message message) {
        // Trims until fewer than 100 remain and then appends, so this path keeps at most 100
        // items, with a removal notice sent for each dropped head.
        while (mMessages.size() >= 100) {
            mMessages.remove(0);
            notifyItemRemoved(0);
        }
        mMessages.add(message);
        notifyItemInserted(mMessages.size() - 1);
    }

    public void addMessages(List<Message> messages) {

        // An empty batch returns before anything is notified.
        if (messages.size() == 0) {
            return;
        }

        List<Message> _messages = dealWithEnterMessages(messages);

        mMessages.addAll(_messages);
        // Because of >= 100, a batch that overflows leaves only 99 items, e.g. 90 existing plus 20
        // new gives 110, trimmed to 99. The trim sends no per-item notice, so the full refresh
        // below covers it.
        while (mMessages.size() >= 100) {
            mMessages.remove(0);
        }

        notifyDataSetChanged();
    }

    /**
     * 进场消息过多的时候,会占满整条消息,防止进场消息刷屏,
     * 相邻的同类进场、抢红包、红包消息只保留最后一条
     */
    private List<Message> dealWithEnterMessages(List<Message> messages) {
        // Each incoming message is checked only against the last one already kept, and only
        // same-type pairs collapse. For example, Enter, Enter, Grab, Enter becomes Enter, Grab,
        // Enter. The first message of a batch is not compared with what mMessages already holds.
        List<Message> _messages = new ArrayList<>();
        Message lastMessage = null;

        for (Message message : messages) {

            int size = _messages.size();
            if (size > 0) {
                lastMessage = _messages.get(size - 1);
            }

            if (message instanceof EnterMessage && lastMessage != null && lastMessage instanceof EnterMessage) {
                _messages.remove(size-1);
            }else if(message instanceof GrabRedPacketMessage && lastMessage != null && lastMessage instanceof GrabRedPacketMessage){
                _messages.remove(size-1);
            }else if(message instanceof RedPacketMessage && lastMessage != null && lastMessage instanceof RedPacketMessage) {
                _messages.remove(size - 1);
            }

            _messages.add(message);
        }

        return _messages;
    }

    public void clearAll() {
        mMessages.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyLog.i("float-message","onCreateViewHolder");

        FloatChatItemView chatItemView = new FloatChatItemView(mContext);

        return new FloatMessageViewHolder(chatItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyLog.i("float-message","onBindViewHolder ");

        if (holder == null || !(holder instanceof FloatMessageViewHolder)) {
            return;
        }
        FloatMessageViewHolder messageViewHolder = (FloatMessageViewHolder)holder;
        // A position past the list end, possible if the data shrank before binding, leaves the row
        // unbound.
        if (mMessages == null || mMessages.size() <= position) {
            return;
        }
        messageViewHolder.chatItemView.setMessage(mMessages.get(position), true);
    }

    @Override
    public int getItemCount() {
        return mMessages == null ? 0 : mMessages.size();
    }
}
