package com.youku.messagecenter.chat.vo;

/**
 * Body of a text message: {"text": ...}.
 */
public class MsgBodyText extends MsgBody {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
