/*
 * One page of a chat's messages, plus hasMore, which says whether another page exists. The flag
 * defaults to false, so an answer without it reads as the last page.
 */
package com.youku.yktalk.sdk.business.response;

import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import java.util.List;

/**
 * A page of messages of one chat.
 */
public class MessageViewResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private boolean hasMore;

    /**
     * Null when the parsed answer has no list, so callers check for null before looping.
     */
    private List<MessageEntity> messageEntityList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<MessageEntity> getMessageEntityList() {
        return messageEntityList;
    }

    public void setMessageEntityList(List<MessageEntity> messageEntityList) {
        this.messageEntityList = messageEntityList;
    }
}
