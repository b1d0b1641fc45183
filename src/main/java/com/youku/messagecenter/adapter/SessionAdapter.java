/*
 * Keeps a list of untyped items and shows each one with a SessionViewHolder inflated from one
 * layout, whatever its view type. Each holder reports its actions to this adapter, which passes
 * them to the outside listener. Chat rows are found by a linear scan for the first ChatItem with a
 * given chat id. A change to a single row notifies that row, shifted by the header count of the
 * attached XRecyclerView. Removals and moves notify the whole set. A new message moves its chat to
 * the top and raises its unread count.
 */
package com.youku.messagecenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.BaseBean;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.holder.BaseHolder;
import com.youku.messagecenter.holder.SessionViewHolder;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.us.baseuikit.widget.recycleview.XRecyclerView;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;
import com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

import java.util.List;

/**
 * The rows of the private message list: one ChatItem a chat. Rows report their actions (delete,
 * top, mute) to the listener; new messages, deleted chats and block changes update the rows.
 */
public class SessionAdapter extends ARecyclerViewAdapter<Object> implements OnActionListener {

    /** The kinds of rows of the message lists, with their RecyclerView view types. */
    public enum ViewType {
        EMPTY(0),
        SESSION_NORMAL(1),
        BUDDY_GROUP_TITLE(2),
        BUDDY_NORMAL(3);

        public final int viewType;

        ViewType(int aViewType) {
            viewType = aViewType;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * An unknown value such as 7 maps to EMPTY.
         */
        public static ViewType getFromValue(int aViewType) {
            for (ViewType type : values()) {
                if (type.viewType == aViewType) {
                    return type;
                }
            }
            return EMPTY;
        }
    }

    private OnActionListener onActionListener;
    /**
     * Only used to shift row positions past the header rows; while it is null, list indexes are
     * used as adapter positions.
     */
    private XRecyclerView xRecyclerView;

    public SessionAdapter(Context aContext, List aDataList) {
        super(aContext, aDataList);
    }

    public void setOnActionListener(OnActionListener aListener) {
        onActionListener = aListener;
    }

    public void attachToRecyclerView(XRecyclerView aRecyclerView) {
        xRecyclerView = aRecyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_private_message_session, aParent, false);
        // Every view type gets this same holder and layout, so the value getItemViewType returns
        // does not change what is inflated here.
        BaseHolder holder = new SessionViewHolder(view, mContext, false);
        holder.setOnActionListener(this);
        return holder;
    }

    @Override
    public int getItemViewType(int aPosition) {
        List<Object> list = getDataList();
        // Positions past the list end, items that are not BaseBean and beans without a type all
        // count as SESSION_NORMAL.
        if (list != null && aPosition < list.size() && list.get(aPosition) instanceof BaseBean
                && ((BaseBean) list.get(aPosition)).getBeanType() != null) {
            return ((BaseBean) list.get(aPosition)).getBeanType().viewType;
        }
        return ViewType.SESSION_NORMAL.viewType;
    }

    @Override
    public void onAction(ActionEventBean aEvent) {
        if (onActionListener != null) {
            onActionListener.onAction(aEvent);
        }
    }

    /**
     * Returns -1 for a null list, a null or empty chat id, or no matching ChatItem; otherwise the
     * first match.
     */
    private int indexOfChat(String aChatId) {
        List<Object> list = getDataList();
        if (list == null || TextUtils.isEmpty(aChatId)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof ChatItem && aChatId.equals(((ChatItem) item).getChatId())) {
                return i;
            }
        }
        return -1;
    }

    private void notifyRow(int aIndex) {
        // Header rows come before the data rows in adapter positions, so list index 2 with one
        // header notifies position 3.
        notifyItemChanged(xRecyclerView != null ? aIndex + xRecyclerView.getHeaderCount() : aIndex);
    }

    /** The unread messages of all chats but the muted ones. */
    public int countUnReadMessage() {
        int count = 0;
        List<Object> list = getDataList();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof ChatItem && !((ChatItem) item).isNoticeMuteChat()) {
                    // A negative unread count adds nothing; for example -1 is clamped to 0.
                    count += Math.max(0, ((ChatItem) item).getUnreadNum());
                }
            }
        }
        return count;
    }

    public void deleteObjectByChatId(String aChatId) {
        int index = indexOfChat(aChatId);
        if (index >= 0) {
            getDataList().remove(index);
            notifyDataSetChanged();
        }
    }

    /** The row of the chat shows its last message again (it was recalled or changed). */
    public void updateChatInfoByChatId(String aChatId, String aMsgId) {
        int index = indexOfChat(aChatId);
        if (index >= 0) {
            // Repaints only that chat's row; a chat with no row changes nothing.
            notifyRow(index);
        }
    }

    public boolean isChatLastMessage(String aChatId, String aMsgId) {
        int index = indexOfChat(aChatId);
        // An unknown chat or a null message id gives false.
        if (index < 0 || aMsgId == null) {
            return false;
        }
        MessageEntity last = ((ChatItem) getDataList().get(index)).getLastMsg();
        return last != null && aMsgId.equals(last.getMessageId());
    }

    /** The rows of the account blocked or unblocked take its new state. */
    public void updateObjectByYtid(TargetAccountBlockInfo aBlockInfo) {
        if (aBlockInfo == null || aBlockInfo.getTargetAccountInfo() == null || getDataList() == null) {
            return;
        }
        String accountId = aBlockInfo.getTargetAccountInfo().getAccountId();
        List<Object> list = getDataList();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            // Several rows can share one account; only rows whose blocked state differs are
            // changed and repainted.
            if (item instanceof ChatItem && TextUtils.equals(accountId, ((ChatItem) item).getTargetAccountId())
                    && !((ChatItem) item).isEqualBlockedState(aBlockInfo.getBlocked())) {
                ((ChatItem) item).setBlocked(aBlockInfo.getBlocked());
                notifyRow(i);
            }
        }
    }

    /**
     * Puts a chat or a new message of a chat into its row: 0 when the chat has no row (the caller
     * fetches it), 1 when its row changed (unread counts may too), 2 when there was nothing to do.
     */
    public int updateObjectByChatId(String aChatId, Object aObject) {
        int index = indexOfChat(aChatId);
        if (index < 0) {
            return 0;
        }
        List<Object> list = getDataList();
        if (aObject instanceof ChatItem) {
            // A replacement ChatItem keeps the position of the old one, and only that row is
            // notified below.
            list.set(index, aObject);
        } else if (aObject instanceof MessageEntity) {
            ChatItem chat = (ChatItem) list.get(index);
            chat.setLastMsg((MessageEntity) aObject);
            // Each message adds one to the unread count; for example 3 becomes 4.
            chat.setUnreadNum(chat.getUnreadNum() + 1);
            // Moving the chat to index 0 shifts every row before it, which is why the whole set is
            // notified instead of a single row.
            list.remove(index);
            list.add(0, chat);
            notifyDataSetChanged();
            return 1;
        } else {
            // Any other object leaves the list untouched.
            return 2;
        }
        notifyRow(index);
        return 1;
    }
}
