/*
 * Wraps one native chat message record, holding only its address and an ownership flag. Every
 * property is a get/set pair that forwards to ImDbJNI with swigCPtr. Nothing is copied into Java
 * fields, so a getter reflects the latest native setter. Release happens through delete() or
 * finalize() and frees memory only when the wrapper owns it.
 */
package com.youku.yktalk.database;

public class message {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    /**
     * dialog.getLastMsg() calls this with ownership false, so that wrapper never frees the record
     * it points at.
     */
    protected message(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Maps a null message to 0, which is how dialog.setLastMsg passes an absent message.
     */
    protected static long getCPtr(message obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * The flag is cleared first, then the native free runs, then the pointer is zeroed; because of
     * this order a repeated call sees swigCPtr 0 and skips all work.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ImDbJNI.delete_message(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setMessageId(String value) {
        ImDbJNI.message_messageId_set(swigCPtr, this, value);
    }

    public String getMessageId() {
        return ImDbJNI.message_messageId_get(swigCPtr, this);
    }

    public void setChatId(String value) {
        ImDbJNI.message_chatId_set(swigCPtr, this, value);
    }

    public String getChatId() {
        return ImDbJNI.message_chatId_get(swigCPtr, this);
    }

    public void setChatType(int value) {
        ImDbJNI.message_chatType_set(swigCPtr, this, value);
    }

    public int getChatType() {
        return ImDbJNI.message_chatType_get(swigCPtr, this);
    }

    public void setSenderType(int value) {
        ImDbJNI.message_senderType_set(swigCPtr, this, value);
    }

    public int getSenderType() {
        return ImDbJNI.message_senderType_get(swigCPtr, this);
    }

    public void setSenderId(String value) {
        ImDbJNI.message_senderId_set(swigCPtr, this, value);
    }

    public String getSenderId() {
        return ImDbJNI.message_senderId_get(swigCPtr, this);
    }

    public void setMsgSentTs(long value) {
        // Timestamps and sequence ids are carried as Java long (64-bit), while counters and type
        // codes use int.
        ImDbJNI.message_msgSentTs_set(swigCPtr, this, value);
    }

    public long getMsgSentTs() {
        return ImDbJNI.message_msgSentTs_get(swigCPtr, this);
    }

    public void setStatus(int value) {
        ImDbJNI.message_status_set(swigCPtr, this, value);
    }

    public int getStatus() {
        return ImDbJNI.message_status_get(swigCPtr, this);
    }

    public void setNamespace_(int value) {
        ImDbJNI.message_namespace__set(swigCPtr, this, value);
    }

    public int getNamespace_() {
        return ImDbJNI.message_namespace__get(swigCPtr, this);
    }

    public void setBizType(int value) {
        ImDbJNI.message_bizType_set(swigCPtr, this, value);
    }

    public int getBizType() {
        return ImDbJNI.message_bizType_get(swigCPtr, this);
    }

    public void setMsgContentType(int value) {
        ImDbJNI.message_msgContentType_set(swigCPtr, this, value);
    }

    public int getMsgContentType() {
        return ImDbJNI.message_msgContentType_get(swigCPtr, this);
    }

    public void setMsgContent(String value) {
        ImDbJNI.message_msgContent_set(swigCPtr, this, value);
    }

    public String getMsgContent() {
        return ImDbJNI.message_msgContent_get(swigCPtr, this);
    }

    public void setMsgTemplateId(int value) {
        ImDbJNI.message_msgTemplateId_set(swigCPtr, this, value);
    }

    public int getMsgTemplateId() {
        return ImDbJNI.message_msgTemplateId_get(swigCPtr, this);
    }

    public void setChatSeqId(long value) {
        ImDbJNI.message_chatSeqId_set(swigCPtr, this, value);
    }

    public long getChatSeqId() {
        return ImDbJNI.message_chatSeqId_get(swigCPtr, this);
    }

    public void setPrevChatSeqId(long value) {
        ImDbJNI.message_prevChatSeqId_set(swigCPtr, this, value);
    }

    public long getPrevChatSeqId() {
        return ImDbJNI.message_prevChatSeqId_get(swigCPtr, this);
    }

    public void setFeedback(String value) {
        ImDbJNI.message_feedback_set(swigCPtr, this, value);
    }

    public String getFeedback() {
        return ImDbJNI.message_feedback_get(swigCPtr, this);
    }

    public void setExt(String value) {
        ImDbJNI.message_ext_set(swigCPtr, this, value);
    }

    public String getExt() {
        return ImDbJNI.message_ext_get(swigCPtr, this);
    }

    public message() {
        // Owning constructor, so this message is freed by delete() or finalize().
        this(ImDbJNI.new_message(), true);
    }

}
