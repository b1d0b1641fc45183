/*
 * Carries only the id list, with no checks, so a null or empty list is passed on as given.
 */
package com.youku.yktalk.sdk.business.request;

import java.util.List;

/**
 * Deletes the chats with the given ids.
 */
public class ChatDeleteRequest extends BaseRequest {

    private List<String> chatIdList;

    public List<String> getChatIdList() {
        return chatIdList;
    }

    public void setChatIdList(List<String> chatIdList) {
        this.chatIdList = chatIdList;
    }
}
