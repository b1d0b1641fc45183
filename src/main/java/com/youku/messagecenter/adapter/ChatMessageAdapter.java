/*
 * Renders a chat conversation by turning each message's MsgItemType into a view type and building
 * the matching send, receive, system, recall, delete or unsupported row holder. Every holder
 * shares the adapter's data list and fragment listener, and every row view reports clicks, long
 * clicks and touch-downs back to this adapter. The touch-down event is kept so that a long click
 * can pass on where the finger went down. The can-click-user flag decides whether the other
 * party's avatar reacts on receive rows. Listener fields and the flag are read when holders are
 * created, so they must be set before rows are built.
 */
package com.youku.messagecenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.popupwindow.presenter.MessagePopupWindowPresenter;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.MsgItemType;
import com.youku.messagecenter.holder.BaseMessageItemHolder;
import com.youku.messagecenter.holder.DeleteMessageItemHolder;
import com.youku.messagecenter.holder.RecallMessageItemHolder;
import com.youku.messagecenter.holder.ReceiveBigImageItemHolder;
import com.youku.messagecenter.holder.ReceiveImageItemHolder;
import com.youku.messagecenter.holder.ReceiveInterActiveBigImageItemHolder;
import com.youku.messagecenter.holder.ReceiveMsgImageHolder;
import com.youku.messagecenter.holder.ReceiveSmallImageItemHolder;
import com.youku.messagecenter.holder.ReceiveTextItemHolder;
import com.youku.messagecenter.holder.ReceiveUnsupportItemHolder;
import com.youku.messagecenter.holder.ReceiverTextLinkHolder;
import com.youku.messagecenter.holder.SendImageItemHolder;
import com.youku.messagecenter.holder.SendTextItemHolder;
import com.youku.messagecenter.holder.SystemMyselfTextHolder;
import com.youku.messagecenter.holder.SystemReceiveTextHolder;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;

import java.util.List;

public class ChatMessageAdapter extends ARecyclerViewAdapter<MsgItemBase> implements View.OnClickListener,  View.OnLongClickListener {

    /**
     * Passed to each holder at creation; destroy clears it, but holders already built keep the
     * reference they were given.
     */
    private IChatFragmentListener mChatFragmentListener;
    /**
     * Receives long clicks forwarded by onLongClick, and is also handed directly to the send-image
     * and receive-image holders.
     */
    private View.OnLongClickListener mOnLongClickListener;

    /**
     * Copy of the last ACTION_DOWN on any row; it is shared across all rows and replaced on each
     * new press.
     */
    private MotionEvent touch_event;

    private MessagePopupWindowPresenter mMessagePopupWindowManager;

    /**
     * Defaults to true and is read only in onCreateViewHolder, so a change affects rows created
     * afterwards, not holders that already exist and are reused.
     */
    private boolean mCanClickUser = true;

    public ChatMessageAdapter(Context context) {
        super(context);
    }

    public ChatMessageAdapter(Context context, List<MsgItemBase> dataList) {
        super(context, dataList);
    }

    public ChatMessageAdapter(Context context, List<MsgItemBase> dataList, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, dataList, onItemClickListener);
    }

    public ChatMessageAdapter(Context context, List<MsgItemBase> dataList, AdapterView.OnItemClickListener onItemClickListener, View.OnLongClickListener onLongClickListener) {
        super(context, dataList, onItemClickListener);
        mOnLongClickListener = onLongClickListener;
    }

    public void setFragmentListener(IChatFragmentListener chatFragmentListener){
        this.mChatFragmentListener = chatFragmentListener;
    }

    /**
     * Drops both listeners so later long clicks are no longer forwarded; holders created before
     * this still hold their own references.
     */
    public void destroy() {
        mChatFragmentListener = null;
        mOnLongClickListener = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The value here is the one produced by getItemViewType from MsgItemType.getValue, so the
        // two must stay in step; any type without a case gets the unsupported-item layout.
        MsgItemType msgItemType = MsgItemType.getType(viewType);
        View view = null;
        BaseMessageItemHolder baseViewHolder;

        switch (msgItemType){
            case sendText:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_send_text_item, parent, false);
                baseViewHolder = new SendTextItemHolder(view, mContext, dataList, mChatFragmentListener);
                // The receive text, image, big picture, interactive picture, text link, small
                // picture and picture-only cases use mCanClickUser; every other case forces true.
                baseViewHolder.setCanClickUser(true);
                break;
            case receiveText:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_receive_text_item, parent, false);
                baseViewHolder = new ReceiveTextItemHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(mCanClickUser);
                break;
            case recallItem:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_recall_item, parent, false);
                baseViewHolder = new RecallMessageItemHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(true);
                break;
            case systemMyselfText:
                // System messages from the current user reuse the send-text layout, and
                // systemReceiveText below reuses the receive-text layout, each with its own
                // holder.
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_send_text_item, parent, false);
                baseViewHolder = new SystemMyselfTextHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(true);
                break;
            case systemReceiveText:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_receive_text_item, parent, false);
                baseViewHolder = new SystemReceiveTextHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(true);
                break;
            case sendImage:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_send_image_item, parent, false);
                // Only the two plain image holders also get the long-click listener themselves.
                baseViewHolder = new SendImageItemHolder(view, mContext, dataList, mChatFragmentListener);
                ((SendImageItemHolder) baseViewHolder).setOnLongClickListener(mOnLongClickListener);
                baseViewHolder.setCanClickUser(true);
                break;
            case receiveImage:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_receive_image_item, parent, false);
                baseViewHolder = new ReceiveImageItemHolder(view, mContext, dataList, mChatFragmentListener);
                ((ReceiveImageItemHolder) baseViewHolder).setOnLongClickListener(mOnLongClickListener);
                baseViewHolder.setCanClickUser(mCanClickUser);
                break;
            case receiveBigPic:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_receive_big_image_item, parent, false);
                baseViewHolder = new ReceiveBigImageItemHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(mCanClickUser);
                break;
            case receiveInterActiveBigPic:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_receive_big_image_active_item, parent, false);
                baseViewHolder = new ReceiveInterActiveBigImageItemHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(mCanClickUser);
                break;
            case deleteItem:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_delete_item, parent, false);
                baseViewHolder = new DeleteMessageItemHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(true);
                break;
            case receiverTextLink:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_receive_text_link_item, parent, false);
                baseViewHolder = new ReceiverTextLinkHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(mCanClickUser);
                break;
            case receiveSmallPic:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_receive_small_image_item, parent, false);
                baseViewHolder = new ReceiveSmallImageItemHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(mCanClickUser);
                break;
            case receiveOnlyPic:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_receive_msg_image_item, parent, false);
                baseViewHolder = new ReceiveMsgImageHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(mCanClickUser);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.message_center_chat_receive_unsupport_item, parent, false);
                baseViewHolder = new ReceiveUnsupportItemHolder(view, mContext, dataList, mChatFragmentListener);
                baseViewHolder.setCanClickUser(true);
                break;
        }

        // Every case assigns a view, so each row gets the click, long-click and touch hooks.
        if (view != null) {
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // obtain makes a copy because the framework reuses the event object
                            // after dispatch; onLongClick later attaches this copy to the view.
                            ChatMessageAdapter.this.touch_event = MotionEvent.obtain(event);
                            break;
                        default:
                            break;

                    }
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // long-click handling still runs.
                    return false;
                }
            });
        }


        return baseViewHolder;
    }


    @Override
    public int getItemCount() {
        // Unlike getItemViewType, this does not check for null, so dataList must be non-null
        // whenever the RecyclerView asks for a count.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        List<MsgItemBase> list = getDataList();
        // A null or empty list, or a null message at the position, falls back to the base
        // adapter's type; otherwise the message's MsgItemType value is used.
        return isEmpty(list)? super.getItemViewType(position)
                : (list.get(position) == null)? super.getItemViewType(position) :
                list.get(position).getMsgItemType().getValue();
    }

    private boolean isEmpty(List<MsgItemBase> list) {
        return (list == null || list.isEmpty());
    }

    @Override
    public void onClick(View v) {
        // Parent is null and position and id are both 0, so the listener must find the message
        // from the view.
        if (null != v && onItemClickListener != null) {
            onItemClickListener.onItemClick(null, v, 0, 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != this.mOnLongClickListener) {
            // Stores the last touch-down copy on the view under a string-resource key so the
            // long-click listener can read where the press started.
            v.setTag(R.string.view_touch_tag_key_01, touch_event);
            this.mOnLongClickListener.onLongClick(v);
        }
        // Always consumes the long press, even when no listener is set, so no click is delivered
        // after it.
        return true;
    }

    private void showPopWindow(View rootView) {
        mMessagePopupWindowManager.showPopupWindow(rootView);
    }

    /** 是否可以点击对方头像 */
    public void setCanClickUser(boolean canClickUser){
        // Takes effect only for holders created after this call, since onCreateViewHolder is the
        // only reader.
        mCanClickUser = canClickUser;
    }

    public boolean canClickUser() {
        return mCanClickUser;
    }
}
