/*
 * One list carries the items of an operation. Each item names a chat by id and type, and the two
 * subclasses add the single field their operation sets. The list is declared with the base type,
 * so one request can hold either kind of item.
 */
package com.youku.yktalk.sdk.business.request;

import java.util.List;

/**
 * Operations on chats: mute (noticeMute 1/0) or priority (100 pinned, 1 not). The items go to the
 * server as JSON.
 */
public class ChatOperateRequest extends BaseRequest {

    private List<OperateChatItem> updateData;

    public List<OperateChatItem> getUpdateData() {
        return updateData;
    }

    public void setUpdateData(List<OperateChatItem> updateData) {
        this.updateData = updateData;
    }

    /**
     * Base item: the chat id and an int chatType. ChatUpdateRequest.UpdateData holds chatType as a
     * String instead.
     */
    public static class OperateChatItem {

        private String chatId;

        private int chatType;

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public int getChatType() {
            return chatType;
        }

        public void setChatType(int chatType) {
            this.chatType = chatType;
        }
    }

    public static class OperateChatMuteItem extends OperateChatItem {

        /**
         * Unset, this field is 0, which means not muted.
         */
        private int noticeMute;

        public int getNoticeMute() {
            return noticeMute;
        }

        public void setNoticeMute(int noticeMute) {
            this.noticeMute = noticeMute;
        }
    }

    public static class OperateChatPriorityItem extends OperateChatItem {

        /**
         * Unset, priority stays 0, which is neither of the two values named for this request.
         */
        private int priority;

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }
}
