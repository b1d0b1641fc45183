package com.youku.messagecenter.chat.vo;

import android.text.TextUtils;

import com.youku.messagecenter.chat.manager.MsgItemFactory;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;

/**
 * A session-list row backed by a ChatEntity for single chats or a MessageCenterNewItem for public
 * accounts; most getters read the ChatEntity first when both are set.
 */
public class ChatItem {
    /**
     * 标记该item是单聊还是公共号
     */
    private SessionItemType sessionItemType;
    /**
     * 单聊实体实例
     */
    private ChatEntity mChatEntity;
    /**
     * 公共号实体实例
     */
    private MessageCenterNewItem mMessageCenterNewItem;
    /**
     * 屏蔽状态
     */
    private int blocked;
    /**
     * 俊逸的标识
     */
    private String verifiedIcon;
    /**
     * 条目优先级
     */
    private long priority;
    /**
     * 最后消息记录
     */
    private MessageCenterMsgItemBase mLastMsgItem;

    /**
     * Neither entity is set here; until one is, the getters return empty strings, 0 or false.
     */
    public ChatItem(SessionItemType sessionItemType) {
        this.sessionItemType = sessionItemType;
    }

    public ChatItem(SessionItemType sessionItemType, ChatEntity chatEntity) {
        mChatEntity = chatEntity;
        this.sessionItemType = sessionItemType;
    }

    public void setMessageCenterNewItem(MessageCenterNewItem messageCenterNewItem) {
        mMessageCenterNewItem = messageCenterNewItem;
    }

    public MessageCenterNewItem getMessageCenterNewItem() {
        return mMessageCenterNewItem;
    }

    public int getBlocked() {
        return blocked;
    }

    public boolean isEqualBlockedState(int blocked) {
        return this.blocked == blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public ChatEntity getChatEntity() {
        return mChatEntity;
    }

    public void setChatEntity(ChatEntity chatEntity) {
        mChatEntity = chatEntity;
    }

    public String getChatId() {
        // Falls back to the message item's id, then to "" when neither entity is set.
        return mChatEntity != null ? mChatEntity.getChatId() : (mMessageCenterNewItem != null ? mMessageCenterNewItem.getItemId() : "");
    }

    public String getChatName() {
        // Uses a fixed default name when the chat name is empty or the message item has no
        // counterpart.
        return mChatEntity != null ? (mChatEntity.getChatName().isEmpty() ? "优酷用户" :
                mChatEntity.getChatName()) : (mMessageCenterNewItem != null && mMessageCenterNewItem.getCounterpart() != null ? mMessageCenterNewItem.getCounterpart().getName() : "优酷用户");
    }

    public int getUnreadNum() {
        return mChatEntity != null ? mChatEntity.getUnreadNum() : (mMessageCenterNewItem != null && mMessageCenterNewItem.getUnreadBadge() != null ? mMessageCenterNewItem.getUnreadBadge().getCount() : 0);
    }

    public void setUnreadNum(int unReadNum) {
       if(mChatEntity != null)
           mChatEntity.setUnreadNum(unReadNum);
       if(mMessageCenterNewItem != null && mMessageCenterNewItem.getUnreadBadge() != null) mMessageCenterNewItem.getUnreadBadge().setCount(0);
    }

    public String getChatThumb() {
        return mChatEntity != null ? mChatEntity.getChatThumb() : (mMessageCenterNewItem != null && mMessageCenterNewItem.getCounterpart() != null ? mMessageCenterNewItem.getCounterpart().getAvatar() : "");
    }

    public boolean isSingleChat() {
        return sessionItemType == SessionItemType.singleChat;
    }
    public boolean isMessageChat() {
        return sessionItemType == SessionItemType.message;
    }

    /**
     * True only for message items whose counterpart ext sets clearBadge to true; a missing flag
     * counts as false.
     */
    public boolean needClearRedpointIfMessageChat() {
        return (isMessageChat()
                && mMessageCenterNewItem!=null
                && mMessageCenterNewItem.getCounterpart()!=null
                && mMessageCenterNewItem.getCounterpart().getExt()!=null
                && mMessageCenterNewItem.getCounterpart().getExt().getClearBadge()!=null
                && mMessageCenterNewItem.getCounterpart().getExt().getClearBadge());
    }

    public int getChatType() {
        return mChatEntity != null ? mChatEntity.getChatType() : 0;
    }

    /**
     * Reads the entity's priority, not the field written by setPriority.
     */
    public int getPriority() {
        return mChatEntity != null ? mChatEntity.getPriority() : (mMessageCenterNewItem != null ? mMessageCenterNewItem.getPriority() : 0);
    }

    public boolean isNoticeMuteChat() {
        boolean rst = false;
        if(isSingleChat()) {
            rst= mChatEntity != null && mChatEntity.getNoticeMute() == 1;
        } else if(isMessageChat()) {
            rst =  mMessageCenterNewItem != null && mMessageCenterNewItem.getNoticeMute() == 1;
        }
        return rst;
    }

    /**
     * Like isNoticeMuteChat, but a message item whose unread badge has display type 2 also counts
     * as muted.
     */
    public boolean isNoticeMuteChat2() {
        boolean rst = false;
        if(isSingleChat()) {
            rst= mChatEntity != null && mChatEntity.getNoticeMute() == 1;
        } else if(isMessageChat()) {
            rst =  mMessageCenterNewItem != null && (mMessageCenterNewItem.getNoticeMute() == 1 || (mMessageCenterNewItem.getUnreadBadge() != null && mMessageCenterNewItem.getUnreadBadge().getDisplayType() == 2));
        }
        return rst;
    }

    public int getNoticeMute() {

        if (isSingleChat()) {
            return mChatEntity != null ? mChatEntity.getNoticeMute() : 0;
        } else if (isMessageChat()) {
            return mMessageCenterNewItem != null ? mMessageCenterNewItem.getNoticeMute() : 0;
        }
        return 0;
    }

    /**
     * Display type 2 is the same value isNoticeMuteChat2 treats as muted; other session types
     * always return false.
     */
    public boolean isMessageDisplayRedDot() {
        if (isMessageChat()) {
            return mMessageCenterNewItem != null && mMessageCenterNewItem.getUnreadBadge() != null && mMessageCenterNewItem.getUnreadBadge().getDisplayType() == 2;
        } else {
            return false;
        }
    }

    public long getLastUpdateTs() {
        return mChatEntity != null ? mChatEntity.getLastUpdateTs() : (mMessageCenterNewItem != null? mMessageCenterNewItem.getLastUpdateTs(): 0) ;
    }

    /**
     * Single chats prefer the last message's sent time and fall back to the last update time when
     * it is 0 or absent; other session types give 0.
     */
    public long getDisplayUpdateTs() {
        long rst = 0;
        if(isSingleChat()) {
            rst = mChatEntity != null && mChatEntity.getLastMsg() != null && mChatEntity.getLastMsg().getMsgSentTs() != 0 ? mChatEntity.getLastMsg().getMsgSentTs():getLastUpdateTs();
        } else if(isMessageChat()) {
            rst =  mMessageCenterNewItem != null ? mMessageCenterNewItem.getLastUpdateTs() : 0;
        }
        return rst;
    }

    /**
     * Rebuilds the item through MsgItemFactory on every call; any type other than singleChat takes
     * the message-center path.
     */
    public MessageCenterMsgItemBase getLastMsgItem() {
        if(isSingleChat()) {
            mLastMsgItem = MsgItemFactory.createMessageItem(getLastMsg());
        } else {
            mLastMsgItem = MsgItemFactory.createMessageItemByMessage(getMessageCenterLastMsg());
        }
        return mLastMsgItem;
    }

    public MessageCenterNewItem.LatestMsgBean getMessageCenterLastMsg() {
        return mMessageCenterNewItem != null ? mMessageCenterNewItem.getLatestMsg() : null;
    }

    public MessageEntity getLastMsg() {
        return mChatEntity != null ? mChatEntity.getLastMsg() : null;
    }

    public void setLastMsg(MessageEntity lastMsg) {
        if(mChatEntity != null) mChatEntity.setLastMsg(lastMsg);
    }

    public MessageCenterNewItem.ActionBean messageJumpAction(){
       return isMessageChat() && mMessageCenterNewItem != null ? mMessageCenterNewItem.getAction() : null;
    }

    public String getMessageNumberId() {
        return mMessageCenterNewItem != null && mMessageCenterNewItem.getCounterpart() != null ? mMessageCenterNewItem.getCounterpart().getId() :"";
    }

    /**
     * Message items report the counterpart id; every other type reports the chat id.
     */
    public String getUtId() {
        return isMessageChat() ? getMessageNumberId() : (isSingleChat() ? getChatId() : getChatId());
    }

    /**
     * Single chats use verifiedIcon from setVerifiedIcon; message items use the counterpart's
     * mark.
     */
    public boolean hasVipThumb() {
        boolean rst = false;
        if(isSingleChat()) {
            rst = !TextUtils.isEmpty(verifiedIcon);
        } else if(isMessageChat()) {
            rst = !TextUtils.isEmpty(getMessageNumberVipThumb());
        }
        return rst;
    }

    public boolean hasIdentityThumb() {
        return isMessageChat() ? !TextUtils.isEmpty(getMessageNumberIdentityThumb()) : false;
    }

    private String getMessageNumberVipThumb() {
        return mMessageCenterNewItem != null && mMessageCenterNewItem.getCounterpart() != null && mMessageCenterNewItem.getCounterpart().getExt() != null ? mMessageCenterNewItem.getCounterpart().getExt().getMark() : "";
    }

    private String getMessageNumberIdentityThumb() {
        return mMessageCenterNewItem != null && mMessageCenterNewItem.getCounterpart() != null && mMessageCenterNewItem.getCounterpart().getExt() != null ? mMessageCenterNewItem.getCounterpart().getExt().getIdentityIcon() : "";
    }

    public String getVipThumb() {
        return isMessageChat() ? getMessageNumberVipThumb() : verifiedIcon;
    }

    public String getIdentityThumb() {
        return isMessageChat() ? getMessageNumberIdentityThumb() : "";
    }

    /**
     * For single chats the receiver id comes from the chat target derived from the chat id; other
     * types give "".
     */
    public String getTargetAccountId() {
        String targetId = "";
        if(isSingleChat()) {
            targetId = ChatUtil.getReceiverId(IMSDKUtils.getChatTargetFromChatId(getChatId()));
        } else if(isMessageChat()){
            targetId = getMessageNumberId();
        }
        return targetId;
    }

    public void setVerifiedIcon(String verifiedIcon) {
        this.verifiedIcon = verifiedIcon;
    }

    /**
     * An overload, not Object.equals: matches only when both the target account id and id are
     * non-empty and equal.
     */
    public boolean equals(String id) {
       String chatTargetId = getTargetAccountId();
       return !TextUtils.isEmpty(chatTargetId) && !TextUtils.isEmpty(id) && id.equals(getTargetAccountId());
    }
    private boolean isValidChatItem() {
        return mChatEntity != null || mMessageCenterNewItem != null;
    }

    /**
     * An item with no entity ranks lower, and a null or empty other ranks lower. Higher priority
     * ranks higher. Equal priority falls to display time, and a tie there returns 1, so this never
     * returns 0. Example: priority 5 vs 3 gives 1; equal priority with times 100 and 100 gives 1
     * from either side.
     */
    public int compare(ChatItem comparedItem) {
        if (!isValidChatItem()) {
            return -1;
        }
        if (comparedItem == null || !comparedItem.isValidChatItem()) {
            return 1;
        }
        if (getPriority() == comparedItem.getPriority()) {
            return getDisplayUpdateTs() >= comparedItem.getDisplayUpdateTs() ? 1 : -1;
        } else {
            return getPriority() > comparedItem.getPriority() ? 1 : -1;
        }
    }

    /**
     * Single chats can always be deleted; message items only when the counterpart ext sets
     * canDelete, otherwise false.
     */
    public boolean canDelete() {
        boolean canDelete;
        if (isSingleChat()) {
            canDelete = true;
        } else {
            if (mMessageCenterNewItem != null) {
                MessageCenterNewItem.CounterpartBean counterpart = mMessageCenterNewItem.getCounterpart();
                if (counterpart != null && counterpart.getExt() != null && counterpart.getExt().getCanDelete() != null) {
                    return counterpart.getExt().getCanDelete();
                }
            }
            canDelete = false;
        }
        return canDelete;
    }

    /**
     * 设置条目优先级
     */
    public void setPriority(long priority) {
        this.priority = priority;
    }

    /**
     * Returns the value from setPriority, 0 until set; it does not affect getPriority or compare.
     */
    public long getItemPriority() {
        return priority;
    }
}
