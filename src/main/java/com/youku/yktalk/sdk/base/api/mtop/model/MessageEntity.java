/*
 * Bean for one chat message, mapped to and from JSON by fastjson through its field annotations,
 * serializable with Java serialization, and usable wherever the AccsTypeData interface is
 * expected. Each field is private and exposed only by a plain getter and setter pair with no
 * validation or conversion, so any value, including null strings and zero or negative numbers, is
 * stored as given.
 */
package com.youku.yktalk.sdk.base.api.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.yktalk.sdk.base.api.accs.model.AccsTypeData;

import java.io.Serializable;

public class MessageEntity implements Serializable, AccsTypeData {

    /**
     * An explicit version id keeps Java deserialization from rejecting older streams after
     * compatible field changes; changing it makes previously serialized messages fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The JSON names in these annotations equal the field names, so the wire keys are chatSeqId,
     * prevChatSeqId and so on; renaming a Java field keeps the old key only while its annotation
     * is kept.
     */
    @JSONField(name = "chatSeqId")
    private long chatSeqId;

    /**
     * A long primitive like chatSeqId, so a payload without this key leaves it at 0, and an absent
     * value cannot be told apart from a real 0.
     */
    @JSONField(name = "prevChatSeqId")
    private long prevChatSeqId;

    @JSONField(name = "chatId")
    private String chatId;

    @JSONField(name = "chatType")
    private int chatType;

    @JSONField(name = "senderId")
    private String senderId;

    @JSONField(name = "senderType")
    private int senderType;

    @JSONField(name = "messageId")
    private String messageId;

    /**
     * Held as a long; fastjson maps a JSON number into it, and an absent key leaves 0.
     */
    @JSONField(name = "msgSentTs")
    private long msgSentTs;

    @JSONField(name = "msgContentType")
    private int msgContentType;

    @JSONField(name = "msgTemplateId")
    private int msgTemplateId;

    @JSONField(name = "namespace")
    private int namespace;

    /**
     * Kept as an opaque String that this class never parses or checks against msgContentType.
     */
    @JSONField(name = "msgContent")
    private String msgContent;

    @JSONField(name = "status")
    private int status;

    @JSONField(name = "feedback")
    private String feedback;

    @JSONField(name = "bizType")
    private int bizType;

    @JSONField(name = "ext")
    private String ext;

    public long getChatSeqId() {
        return chatSeqId;
    }

    public void setChatSeqId(long chatSeqId) {
        this.chatSeqId = chatSeqId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getMsgSentTs() {
        return msgSentTs;
    }

    public void setMsgSentTs(long msgSentTs) {
        this.msgSentTs = msgSentTs;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    public int getMsgTemplateId() {
        return msgTemplateId;
    }

    public void setMsgTemplateId(int msgTemplateId) {
        this.msgTemplateId = msgTemplateId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getPrevChatSeqId() {
        return prevChatSeqId;
    }

    public void setPrevChatSeqId(long prevChatSeqId) {
        this.prevChatSeqId = prevChatSeqId;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getNamespace() {
        return namespace;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
