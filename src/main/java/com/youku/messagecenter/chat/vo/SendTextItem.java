/*
 * Message item for an outgoing text message, tagged with the send-text type.
 */
package com.youku.messagecenter.chat.vo;

import com.youku.messagecenter.chat.vo.items.SendMsgItemBase;

public class SendTextItem extends SendMsgItemBase {

    public SendTextItem(){
        super(MsgItemType.sendText);
        mMsgItemType = MsgItemType.sendText;
    }
}
