/*
 * Bean for one chat's summary, mapped to JSON by fastjson through its field annotations and
 * serializable with Java serialization; it nests the chat's latest message as a MessageEntity.
 * Fields are private and reached only through getter and setter pairs that hold no logic.
 */
package com.youku.yktalk.sdk.base.api.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ChatEntity implements Serializable {

    /**
     * Fixed version id, so Java deserialization accepts streams written by any build of this class
     * whose fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "chatId")
    private String chatId;

    @JSONField(name = "chatName")
    private String chatName;

    /**
     * A primitive int, so a JSON payload that omits unreadNum leaves it at 0 rather than null.
     */
    @JSONField(name = "unreadNum")
    private int unreadNum;

    @JSONField(name = "chatThumb")
    private String chatThumb;

    @JSONField(name = "chatType")
    private int chatType;

    @JSONField(name = "priority")
    private int priority;

    @JSONField(name = "noticeMute")
    private int noticeMute;

    @JSONField(name = "lastUpdateTs")
    private long lastUpdateTs;

    /**
     * MessageEntity is itself Serializable, so Java serialization of a ChatEntity writes the
     * nested message too; the field stays null when the JSON has no lastMsg key.
     */
    @JSONField(name = "lastMsg")
    private MessageEntity lastMsg;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getChatThumb() {
        return chatThumb;
    }

    public void setChatThumb(String chatThumb) {
        this.chatThumb = chatThumb;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getNoticeMute() {
        return noticeMute;
    }

    public void setNoticeMute(int noticeMute) {
        this.noticeMute = noticeMute;
    }

    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public void setLastUpdateTs(long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }

    public MessageEntity getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(MessageEntity lastMsg) {
        this.lastMsg = lastMsg;
    }

}
