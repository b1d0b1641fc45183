/*
 * Holds one outgoing message: the chat, the message id, the content with its type, length and
 * template, plus ext and status. The class only stores values and checks nothing, so the caller
 * fills in what the send needs.
 */
package com.youku.yktalk.sdk.business.request;

/**
 * A message to send; an empty messageId is made from the chat id when the request is built.
 */
public class MessageSendRequest extends BaseRequest {

    private String chatId;

    private String messageId;

    private String msgContent;

    private int msgContentType;

    /**
     * Stored as given, not computed from msgContent; the caller keeps the two in step.
     */
    private int msgContentLength;

    /**
     * An int, so an unset template is 0.
     */
    private int msgTemplateId;

    /**
     * Passed along as an opaque string; this class does not read it.
     */
    private String ext;

    /**
     * No status codes are defined here; unset, it is 0.
     */
    private int status;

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

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    public int getMsgContentLength() {
        return msgContentLength;
    }

    public void setMsgContentLength(int msgContentLength) {
        this.msgContentLength = msgContentLength;
    }

    public int getMsgTemplateId() {
        return msgTemplateId;
    }

    public void setMsgTemplateId(int msgTemplateId) {
        this.msgTemplateId = msgTemplateId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
