/*
 * Serializable holder for two feedback strings, one meant for the sender and one for the receiver.
 * The setters store values as given, null included, and toString quotes both values, so an unset
 * field prints as 'null'.
 */
package com.youku.messagecenter.chat.vo;

import java.io.Serializable;

/**
 * 消息ext字段
 */

public class ExtBody implements Serializable {
    /**
     * 反馈，发给发送者
     */
    private String feedbackToSender;
    /**
     * 反馈，发给接收者
     */
    private String feedbackToReceiver;

    public String getFeedbackToSender() {
        return feedbackToSender;
    }

    public void setFeedbackToSender(String feedbackToSender) {
        this.feedbackToSender = feedbackToSender;
    }

    public String getFeedbackToReceiver() {
        return feedbackToReceiver;
    }

    public void setFeedbackToReceiver(String feedbackToReceiver) {
        this.feedbackToReceiver = feedbackToReceiver;
    }

    @Override
    public String toString() {
        return "ExtBody{" +
                "feedbackToSender='" + feedbackToSender + '\'' +
                ", feedbackToReceiver='" + feedbackToReceiver + '\'' +
                '}';
    }
}
