/*
 * Builds the guard message. The constructor reads from the body whether this is a first purchase,
 * plus an optional extra note. getStringContent picks opening or renewal wording and appends the
 * note after a comma when it is present.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import android.text.TextUtils;

import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

public class GuardMessage extends NormalMessage {

    private static final String BODY_IS_BUY = "fi";
    public boolean isFirstBuy;
    private static final String EXT = "ext";
    private String ext;

    public GuardMessage(String msg) {
        super(msg);
        if (null != mBody) {
            isFirstBuy = mBody.optBoolean(BODY_IS_BUY,false);
            ext = mBody.optString(EXT);
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.GUARD;
    }

    @Override
    protected String getStringContent() {
        // With no body, isFirstBuy stays false and ext stays null, which TextUtils.isEmpty treats
        // as empty, so the bare renewal text is shown.
        return isFirstBuy ? (TextUtils.isEmpty(ext) ? "为心爱的主播开通了守护" : "为心爱的主播开通了守护," + ext) : (TextUtils.isEmpty(ext) ? "成功续费了守护神" : "成功续费了守护神," + ext);
    }
}
