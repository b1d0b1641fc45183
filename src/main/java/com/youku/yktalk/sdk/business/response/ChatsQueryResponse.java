/*
 * Holds the chats of a query's answer as ChatEntity items. The list stays null when the parsed
 * answer lacks it, so callers check for null before looping.
 */
package com.youku.yktalk.sdk.business.response;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import java.util.List;

/**
 * The chats a ChatsQueryRequest asked for.
 */
public class ChatsQueryResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * May be null as well as empty.
     */
    private List<ChatEntity> chatEntityList;

    public List<ChatEntity> getChatEntityList() {
        return chatEntityList;
    }

    public void setChatEntityList(List<ChatEntity> chatEntityList) {
        this.chatEntityList = chatEntityList;
    }
}
