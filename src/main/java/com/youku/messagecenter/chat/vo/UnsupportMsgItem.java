/*
 * Message item for a message type the chat cannot display, tagged unsupport.
 */
package com.youku.messagecenter.chat.vo;

public class UnsupportMsgItem extends MsgItemBase {
    private ReceiveMsgState mReceiveMsgState;

    public UnsupportMsgItem(){
        super(MsgItemType.unsupport);
        mMsgItemType = MsgItemType.unsupport;
    }
}
