/*
 * Holds a conversation record in native memory and exposes each field through a get/set pair that
 * calls ImDbJNI with swigCPtr. No field is cached in Java, so every getter returns the native
 * value at the time of the call. The last message is a nested message object reached by pointer,
 * and delete() or finalize() frees the record only when this wrapper owns it.
 */
package com.youku.yktalk.database;

public class dialog {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected dialog(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(dialog obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Clears ownership before freeing and zeroes the pointer in every case, so later accessors
     * pass 0 rather than a freed address.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                ImDbJNI.delete_dialog(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setChatId(String value) {
        ImDbJNI.dialog_chatId_set(swigCPtr, this, value);
    }

    public String getChatId() {
        return ImDbJNI.dialog_chatId_get(swigCPtr, this);
    }

    public void setChatName(String value) {
        ImDbJNI.dialog_chatName_set(swigCPtr, this, value);
    }

    public String getChatName() {
        return ImDbJNI.dialog_chatName_get(swigCPtr, this);
    }

    public void setChatThumb(String value) {
        ImDbJNI.dialog_chatThumb_set(swigCPtr, this, value);
    }

    public String getChatThumb() {
        return ImDbJNI.dialog_chatThumb_get(swigCPtr, this);
    }

    public void setUnreadNum(int value) {
        ImDbJNI.dialog_unreadNum_set(swigCPtr, this, value);
    }

    public int getUnreadNum() {
        return ImDbJNI.dialog_unreadNum_get(swigCPtr, this);
    }

    public void setChatType(int value) {
        ImDbJNI.dialog_chatType_set(swigCPtr, this, value);
    }

    public int getChatType() {
        return ImDbJNI.dialog_chatType_get(swigCPtr, this);
    }

    public void setPriority(int value) {
        ImDbJNI.dialog_priority_set(swigCPtr, this, value);
    }

    public int getPriority() {
        return ImDbJNI.dialog_priority_get(swigCPtr, this);
    }

    public void setDeleted(int value) {
        ImDbJNI.dialog_deleted_set(swigCPtr, this, value);
    }

    public int getDeleted() {
        return ImDbJNI.dialog_deleted_get(swigCPtr, this);
    }

    public void setNoticeMute(int value) {
        ImDbJNI.dialog_noticeMute_set(swigCPtr, this, value);
    }

    public int getNoticeMute() {
        return ImDbJNI.dialog_noticeMute_get(swigCPtr, this);
    }

    public void setLastUpdateTs(long value) {
        ImDbJNI.dialog_lastUpdateTs_set(swigCPtr, this, value);
    }

    public long getLastUpdateTs() {
        return ImDbJNI.dialog_lastUpdateTs_get(swigCPtr, this);
    }

    public void setLastMsg(message value) {
        // message.getCPtr turns a null value into pointer 0; the message object is passed too so
        // it stays reachable during the call.
        ImDbJNI.dialog_lastMsg_set(swigCPtr, this, message.getCPtr(value), value);
    }

    public message getLastMsg() {
        // A 0 pointer maps to null; otherwise the result is a message wrapper created with
        // ownership false, so its delete() frees nothing.
        long cPtr = ImDbJNI.dialog_lastMsg_get(swigCPtr, this);
        return ((cPtr == 0) ? null : new message(cPtr, false));
    }

    public dialog() {
        // Owning constructor: the new record is freed by delete() or finalize().
        this(ImDbJNI.new_dialog(), true);
    }

}
