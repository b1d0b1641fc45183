/*
 * Fluent builder for fetching chat room messages: the payload is created eagerly, each setter
 * writes one payload field and returns this, and getRequestData hands back that same payload.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

public class MtopChatRoomMsgsRequest extends MtopBaseRequest {

    private AccountRequestData requestData = new AccountRequestData();

    @Override
    public String getApiName() {
        return "mtop.youku.im.chatroom.getMessages";
    }

    @Override
    public MtopRequestData getRequestData() {
        return requestData;
    }

    /**
     * The parameter named chatId is stored as roomId.
     */
    public MtopChatRoomMsgsRequest setRoomId(String chatId) {
        requestData.roomId = chatId;
        return this;
    }

    public MtopChatRoomMsgsRequest setFetchCount(int fetchCount) {
        requestData.fetchCount = fetchCount;
        return this;
    }

    public MtopChatRoomMsgsRequest setPageDirection(int pageDirection) {
        requestData.pageDirection = pageDirection;
        return this;
    }

    public MtopChatRoomMsgsRequest setLastChatSeqId(long lastChatSeqId) {
        requestData.lastChatSeqId = lastChatSeqId;
        return this;
    }

    public static class AccountRequestData extends MtopRequestData {

        public String roomId;

        /**
         * Defaults to 20, so new MtopChatRoomMsgsRequest().setRoomId(id) leaves the payload with
         * fetchCount 20, pageDirection 0 and lastChatSeqId 0.
         */
        public int fetchCount = 20;

        public int pageDirection;

        public long lastChatSeqId;

    }
}
