/*
 * Received plain-text item whose type is fixed to receiveText and whose receive state starts as
 * read.
 */
package com.youku.messagecenter.chat.vo;

/**
 * 接收到的文本消息
 */

public class ReceiveTextItem extends MsgItemBase {
    // 接收到的状态
    private ReceiveMsgState mReceiveMsgState = ReceiveMsgState.read;

    public ReceiveTextItem() {
        super(MsgItemType.receiveText);

        mMsgItemType = MsgItemType.receiveText;
    }
}
