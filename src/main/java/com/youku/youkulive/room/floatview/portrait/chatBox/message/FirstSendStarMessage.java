/*
 * Parses a raw message like any NormalMessage, then reads the "fs" count from its body and shows a
 * fixed label instead of the body text.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message;

/** 首次送出星星消息
 */
public class FirstSendStarMessage extends NormalMessage {

    public static final String BODY_FS = "fs";

    public int fs = 0;

    public FirstSendStarMessage(String rawText) {
        super(rawText);
        // mBody stays null when the raw text is not valid JSON or has no "body" object, and fs
        // then keeps 0.
        if(mBody != null){
            fs = mBody.optInt(BODY_FS, 0);
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.FIRST_SEND_STAR;
    }

    @Override
    protected String getStringContent() {
        return "星星";
    }

}
