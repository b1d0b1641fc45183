/*
 * Mutable pairing of a chat type with a sender and a receiver, both of type Target; unlike the
 * models beside it, it is not Serializable and its chatType is a String.
 */
package com.youku.yktalk.sdk.base.api.mtop.model;

public class ChatTarget {

    private String chatType;

    private Target sender;

    private Target receiver;

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public Target getSender() {
        return sender;
    }

    public void setSender(Target sender) {
        this.sender = sender;
    }

    public Target getReceiver() {
        return receiver;
    }

    public void setReceiver(Target receiver) {
        this.receiver = receiver;
    }
}
