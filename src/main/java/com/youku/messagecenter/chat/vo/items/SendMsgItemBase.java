/*
 * Base class for chat items the local user sends, holding one SendMsgState and a feedback string.
 * The state starts as success, so an item that never went through a send reads as sent. The is*
 * methods each compare the state with a single value, except isSendFailed, which is true for
 * anything not matched by the other three.
 */
package com.youku.messagecenter.chat.vo.items;

import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.MsgItemType;
import com.youku.messagecenter.chat.vo.SendMsgState;

public class SendMsgItemBase extends MsgItemBase {
    /**
     * Defaults to success rather than sending; a subclass or caller must set sending explicitly
     * while a send is in flight.
     */
    protected SendMsgState mSendMsgState = SendMsgState.success;
    protected String mFeedback;

    public SendMsgItemBase(MsgItemType type) {
        super(type);
    }

    public void setSendMsgState(SendMsgState state) {
        mSendMsgState = state;
    }

    public void setSendMsgState(SendMsgState state, String feedback) {
        // Goes through both setters, so subclasses that override setFeedback receive the text.
        setSendMsgState(state);
        setFeedback(feedback);
    }

    public void setFeedback(String feedback) {
        mFeedback = feedback;
    }

    public String getFeedback() {
        return mFeedback;
    }

    public boolean isSending() {
        return (mSendMsgState == SendMsgState.sending) ? true : false;
    }

    public boolean isRecalling() {
        return (mSendMsgState == SendMsgState.recalling) ? true : false;
    }

    public boolean isSendSuccess() {
        return (mSendMsgState == SendMsgState.success) ? true : false;
    }

    public boolean isSendFailed(){
        // Treats every state other than sending, success and recalling as failed. A sensitive
        // state therefore counts as failed here, and at the same time makes isHarmony return true.
        return !isSending() && !isSendSuccess() && !isRecalling();
    }

    public boolean isHarmony(){
        return (mSendMsgState == SendMsgState.sensitive) ? true : false;
    }
}
