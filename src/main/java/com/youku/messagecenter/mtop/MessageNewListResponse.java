package com.youku.messagecenter.mtop;

import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.yktalk.sdk.business.response.AccountInfoGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;

import java.util.List;

/**
 * The message center's list as MessageSDKManager puts it together: the pinned notice accounts, the
 * notice accounts and single chats in one sorted list, the block states of the chats' accounts and
 * their cards.
 */
public class MessageNewListResponse {
    private List<MessageCenterNewItem> topItemList;
    private List<ChatItem> listItem;
    private TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse;
    private AccountInfoGetResponse accountInfoGetResponse;

    public List<MessageCenterNewItem> getTopItemList() {
        return topItemList;
    }

    public void setTopItemList(List<MessageCenterNewItem> topItemList) {
        this.topItemList = topItemList;
    }

    public List<ChatItem> getListItem() {
        return listItem;
    }

    public void setListItem(List<ChatItem> listItem) {
        this.listItem = listItem;
    }

    public TargetAccountSettingBatchGetResponse getTargetAccountSettingBatchGetResponse() {
        return targetAccountSettingBatchGetResponse;
    }

    public void setTargetAccountSettingBatchGetResponse(TargetAccountSettingBatchGetResponse response) {
        this.targetAccountSettingBatchGetResponse = response;
    }

    public AccountInfoGetResponse getAccountInfoGetResponse() {
        return accountInfoGetResponse;
    }

    public void setAccountInfoGetResponse(AccountInfoGetResponse accountInfoGetResponse) {
        this.accountInfoGetResponse = accountInfoGetResponse;
    }
}
