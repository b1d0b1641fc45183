/*
 * Each UpdateData names one chat and the seq id up to which it is read, so one request can mark
 * several chats. All three item fields are Strings, chatType included.
 */
package com.youku.yktalk.sdk.business.request;

import java.util.List;

/**
 * Marks chats read up to a seq id.
 */
public class ChatUpdateRequest extends BaseRequest {

    private List<UpdateData> updateDataList;

    public List<UpdateData> getUpdateDataList() {
        return updateDataList;
    }

    public void setUpdateDataList(List<UpdateData> updateDataList) {
        this.updateDataList = updateDataList;
    }

    public static class UpdateData {

        private String chatId;

        /**
         * A String, so the seq id is passed on as given, whatever its size.
         */
        private String readSeqId;

        private String chatType;

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getReadSeqId() {
            return readSeqId;
        }

        public void setReadSeqId(String readSeqId) {
            this.readSeqId = readSeqId;
        }

        public String getChatType() {
            return chatType;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }
    }
}
