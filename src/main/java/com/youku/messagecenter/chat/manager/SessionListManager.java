package com.youku.messagecenter.chat.manager;

import android.text.TextUtils;

import com.youku.messagecenter.chat.vo.AccountInfoExtraInfo;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.business.bean.AccountInfo;
import com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo;
import com.youku.yktalk.sdk.business.response.AccountInfoGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;

import java.util.List;

/**
 * What the session list knows besides the chats: the block state of the accounts it talks to
 * (kept from the last block lookup) and the accounts' cards. The merges write them into the
 * list's items, matched by the item's target account id.
 */
public class SessionListManager {

    private List<TargetAccountBlockInfo> mTargetAccountBlockInfoList;

    public void setTargetAccountBlockInfoList(List<TargetAccountBlockInfo> targetAccountBlockInfoList) {
        mTargetAccountBlockInfoList = targetAccountBlockInfoList;
    }

    public List<TargetAccountBlockInfo> getTargetAccountBlockInfoList() {
        return mTargetAccountBlockInfoList;
    }

    /** Each item takes the kept block state of its account; an account not listed is not blocked. */
    public void mergeBlockList(List<ChatItem> chatItems) {
        mergeBlockList(chatItems, mTargetAccountBlockInfoList);
    }

    /** As above with the block states of a batch answer, which are kept for later lists too. */
    public void mergeBlockList(List<ChatItem> chatItems, TargetAccountSettingBatchGetResponse response) {
        if (response != null && response.getTargetAccountBlockInfoList() != null) {
            mTargetAccountBlockInfoList = response.getTargetAccountBlockInfoList();
        }
        mergeBlockList(chatItems, mTargetAccountBlockInfoList);
    }

    private void mergeBlockList(List<ChatItem> chatItems, List<TargetAccountBlockInfo> blockInfoList) {
        if (ChatUtil.isCollectEmpty(chatItems)) {
            return;
        }
        for (ChatItem item : chatItems) {
            if (item == null) {
                continue;
            }
            int blocked = 0;
            if (blockInfoList != null) {
                for (TargetAccountBlockInfo info : blockInfoList) {
                    if (info != null && info.getTargetAccountInfo() != null
                            && item.equals(info.getTargetAccountInfo().getAccountId())) {
                        blocked = info.getBlocked();
                        break;
                    }
                }
            }
            item.setBlocked(blocked);
        }
    }

    /**
     * Single chats take their account's card: the name and picture where the chat has none, and the
     * verified mark. Returns the unread messages of the chats whose notices are not muted (the
     * count a red point shows).
     */
    public int mergeAccountInfoAndCalUnreadNum(List<ChatItem> chatItems, AccountInfoGetResponse accountInfoGetResponse) {
        int unread = 0;
        if (ChatUtil.isCollectEmpty(chatItems)) {
            return unread;
        }
        List<AccountInfo> accounts = accountInfoGetResponse != null ? accountInfoGetResponse.getItemList() : null;
        for (ChatItem item : chatItems) {
            if (item == null) {
                continue;
            }
            if (item.isSingleChat() && accounts != null) {
                for (AccountInfo account : accounts) {
                    if (account != null && item.getChatEntity() != null && item.equals(account.getAccountId())) {
                        ChatEntity entity = item.getChatEntity();
                        if (TextUtils.isEmpty(entity.getChatName())) {
                            entity.setChatName(account.getName());
                        }
                        if (TextUtils.isEmpty(entity.getChatThumb())) {
                            entity.setChatThumb(account.getProfilePicture());
                        }
                        AccountInfoExtraInfo extraInfo = ChatUtil.parseAccountInfoExtraInfo(account.getExtraInfo());
                        item.setVerifiedIcon(extraInfo != null ? extraInfo.getVerifiedIcon() : null);
                        break;
                    }
                }
            }
            if (!item.isNoticeMuteChat()) {
                unread += item.getUnreadNum();
            }
        }
        return unread;
    }
}
