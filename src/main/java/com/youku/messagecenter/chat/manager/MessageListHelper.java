/*
 * Loads a chat's message history page by page through the IM SDK and turns each returned entity
 * into a display item with sender info attached. The helper keeps a paging cursor, the chat
 * sequence id and time of the first kept item of the last successful page, which the next
 * load-more request continues from. It also keeps a has-more flag for the caller to read before
 * asking again. The chat id (from the constructor or setChatId) and the buddy info should be set
 * before loading, so that requests target the right chat and received messages carry the peer's
 * info.
 */
package com.youku.messagecenter.chat.manager;

import android.util.Log;

import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.MsgItemType;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.interfaces.IMessageListListener;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.SendUserInfoUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.MessageViewRequest;
import com.youku.yktalk.sdk.business.response.MessageViewResponse;

import java.util.ArrayList;
import java.util.List;

public class MessageListHelper {

    // 尚未取到chatSeqId时的默认值
    public static final long DEFAULT_LAST_CHAT_SEQ_ID = -1;

    /**
     * Number of messages asked of the SDK per request.
     */
    private final int FETCH_COUNT = 20;

    /**
     * Sender info for the logged-in user, built on the first own message and reused for every
     * later one.
     */
    private BuddyInfo mMyself;

    /**
     * Starts true and is replaced only after a non-null successful response; a failed request
     * leaves it as it was.
     */
    private boolean mHasMore;
    private long mLastestMsgTimestamp = 0L;
    /**
     * Paging cursor; it stays at the default until a page keeps at least one item.
     */
    private long mLastChatSeqId = DEFAULT_LAST_CHAT_SEQ_ID;
    private String mChatId;
    private BuddyInfo mBuddyInfo;

    public MessageListHelper() {
        mHasMore = true;
    }

    public MessageListHelper(String chatId) {
        mChatId = chatId;
        mHasMore = true;
    }

    public void setChatId(String chatId) {
        mChatId = chatId;
    }

    public void setBuddyInfo(BuddyInfo buddyInfo) {
        mBuddyInfo = buddyInfo;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void loadHistory(final boolean isLoadMore,
                            final boolean forceNetRequest,
                            long latestSeqId,
                            final IMessageListListener messageListListener) {
        final MessageViewRequest messageListRequest = new MessageViewRequest();
        messageListRequest.setFetchCount(FETCH_COUNT);
        messageListRequest.setChatId(mChatId);

        // A first load or a forced network fetch starts from the newest end with both cursors at
        // zero; only a load-more without forcing continues from the saved cursor.
        if (forceNetRequest || !isLoadMore) {
            messageListRequest.setLastMsgTs(0L);
            messageListRequest.setLastChatSeqId(0L);
        } else {
            // The seq id is sent only once a page has set it; before that a load-more carries only
            // the timestamp, which is still 0L.
            if (mLastChatSeqId != DEFAULT_LAST_CHAT_SEQ_ID) {
                messageListRequest.setLastChatSeqId(mLastChatSeqId);
            }
            messageListRequest.setLastMsgTs(mLastestMsgTimestamp);
        }
        // Passed through unchanged in every mode.
        messageListRequest.setLatestSeqId(latestSeqId);
        // Paging always goes toward older messages.
        messageListRequest.setPageDirection(IMSDKConfig.PAGE_DIRECTION_OLDER);
        messageListRequest.setForceNetRequest(forceNetRequest);
        IMManager.getInstance().getMessageView(messageListRequest, new IMCallback<MessageViewResponse>() {
            @Override
            public void onSuccess(MessageViewResponse response) {
                // A null response is dropped: state stays unchanged and the listener gets no
                // callback at all.
                if (response != null) {
                    mHasMore = response.isHasMore();
                    // An empty or null entity list forces has-more to false even when the response
                    // claims more.
                    if (isEmptyList(response.getMessageEntityList())) {
                        mHasMore = false;
                    }
                    List<MsgItemBase> moreMsgList = new ArrayList<>();

                    MsgItemBase msgItem = null;
                    if (response.getMessageEntityList() != null) {
                        for (MessageEntity message : response.getMessageEntityList()) {
                            msgItem = convertToMsgItem(message);
                            if (msgItem != null) {
                                // Deleted messages are dropped here, so they never reach the list
                                // or the cursor.
                                if (msgItem.getMsgItemType() == MsgItemType.deleteItem) {
                                    // 已删除的消息直接过滤
                                } else {

                                    moreMsgList.add(msgItem);
                                }
                            }
                        }
                    }
                    // The cursor comes from the first kept item, so deleted or unconvertible
                    // entries never become the cursor. For example, if the kept items run from seq
                    // id 40 to 59 in that order, the next load-more sends 40 and that item's time.
                    // A page that keeps nothing leaves the cursor unchanged.
                    saveLastChatSeqId(moreMsgList);
                    if (messageListListener != null) {
                        // Success is reported even when the page kept no items.
                        messageListListener.onMessageListLoaded(true, forceNetRequest, moreMsgList);
                    }
                }

            }

            @Override
            public void onFail(String errorCode, String msg) {
                Log.i("kaola_2", "loadHistory,onFail response...22");
                if (messageListListener != null) {
                    // On failure the listener gets false and an empty list; cursor and has-more
                    // are untouched, so a retry asks for the same page.
                    messageListListener.onMessageListLoaded(false, forceNetRequest, new ArrayList<MsgItemBase>());
                }
            }
        });
    }

    /**
     * Takes the first element only; a null or empty list, or a null first element, leaves both
     * cursor fields as they were.
     */
    private void saveLastChatSeqId(List<MsgItemBase> msgs) {
        if (!ChatUtil.isCollectEmpty(msgs)) {
            MsgItemBase msgItem = msgs.get(0);
            if (msgItem != null) {
                mLastChatSeqId = msgItem.getChatSeqId();
                mLastestMsgTimestamp = msgItem.getTime();
            }
        }
    }

    /**
     * 列表为空判断
     */
    private boolean isEmptyList(List sourceList) {
        return sourceList == null || sourceList.isEmpty();
    }

    /**
     * Returns null for a null entity or one the factory cannot map. Own messages all share the
     * lazily built self info; every other message gets the current peer info, which is null until
     * setBuddyInfo is called.
     */
    public MsgItemBase convertToMsgItem(MessageEntity messageEntity) {
        if (messageEntity == null) {
            return null;
        }
        MsgItemBase resMsg = MsgItemFactory.createMessageItem(messageEntity);
        if (resMsg == null) {
            return null;
        }
        if (UserLogin.isMySelf(messageEntity.getSenderId())) {
            if (mMyself == null) {
                mMyself = SendUserInfoUtil.getBuddyInfo(messageEntity.getSenderId(), UserLogin.getNickName(), UserLogin.getAvatar());
            }
            resMsg.setBuddyInfo(mMyself);
        } else {
            resMsg.setBuddyInfo(mBuddyInfo);
        }
        return resMsg;
    }

    /**
     * Placeholder item for content that cannot be shown, tagged with the peer's info.
     */
    public MsgItemBase createUnsupportMessageItem() {
        MsgItemBase msgItem = MsgItemFactory.createUnsupportMessageItem();
        msgItem.setBuddyInfo(mBuddyInfo);
        return msgItem;
    }
}
