package com.youku.youkulive.room.floatview.portrait.chatBox;

import android.text.style.ClickableSpan;

/**
 * 自定义可点击Span，处理点击和长按事件
 */
public abstract class ChatBoxCustomClickableSpan extends ClickableSpan {
    /**
     * 长按事件处理，单击事件在ClickableSpan的onClick方法中覆盖掉
     * @param userId 点击执行行为所需的用户ID
     */
    public abstract void onLongClick(String userId);
}
