package com.youku.yktalk.sdk.business.request;

import java.util.List;

/**
 * Asks for the chats with the given ids.
 */
public class ChatsQueryRequest extends BaseRequest {

    private List<String> chatIdList;

    public List<String> getChatIdList() {
        return chatIdList;
    }

    public void setChatIdList(List<String> chatIdList) {
        this.chatIdList = chatIdList;
    }
}
